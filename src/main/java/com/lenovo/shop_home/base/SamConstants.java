/*
 * Holds the shop-home server endpoints, list status tags and helpers for the request token, the
 * topic list URL and the user's numeric role. The endpoint strings are computed once during class
 * initialisation, before any code can assign isDebug, so they are built on the non-debug base URL.
 * getServerURL itself reads isDebug each time it is called.
 */
package com.lenovo.shop_home.base;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.shop_home.bean.UserRoleBean;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.login.utils.RSAUtils;

public class SamConstants {
    public static final String CreateTagHt = "topic";
    public static final String CreateTagSubArea = "subTopic";

    public static final String USER_ROLE_BEAN = "userRole";
    /**
     * Defaults to false; getServerURL reads it on every call.
     */
    public static boolean isDebug;
    public static String ServerURL = getServerURL();
    public static String App_Directory = "Lenovo/ShopHome/";

    static final String ServerURL_DEBUG = "https://dev.forum.example/topic-server/";

    static final String ServerURL_formal = "https://home.forum.example/topic-server/";

    /**
     * Chooses the base URL from isDebug as it stands at the time of the call.
     */
    public static String getServerURL(){
        if (isDebug)
            return ServerURL_DEBUG;
        else
            return ServerURL_formal;
    }

    public static String GET_ROLE =  getServerURL()+ "role";

    public static String GET_TOPIC_LIST =  getServerURL()+ "data/getList/topic";

    public static String GET_TOPIC_LIST_CREATE =  getServerURL()+ "admin/getMyList";

    public static String GET_DATA_LIST =  getServerURL()+ "data/getList";

    public static String UPLOAD =  getServerURL()+ "user/upload";

    public static String ADD_TOPIC =  getServerURL()+ "admin/add";

    public static String DESTROY =  getServerURL()+ "admin/destroy";

    public static String DELETE =  getServerURL()+ "admin/delete";

    public static String GET_SUBAREA_MANAGER =  getServerURL()+ "admin/getList/secAdmin";

    public static String USER_ADD =  getServerURL()+ "user/add";

    public static String ADMIN_TOP =  getServerURL()+ "admin/top";

    public static String TRANSFER_TOPIC =  getServerURL()+ "admin/transfer/topic";

    public static String GET_ONE =  getServerURL()+ "data/getOne";

    public static String PUBLISH_HT_DISCUSSION =  getServerURL()+ "user/add/discussion";

    public static String UPDATE_HT_DISCUSSION =  getServerURL()+ "user/update/discussion";

    public static String HT_FOLLOW =  getServerURL()+ "user/follow";

    public static String HT_UN_FOLLOW =  getServerURL()+ "user/cancelFollow";

    public static String USER_LIKE =  getServerURL()+ "user/like";

    public static String USER_UNLIKE =  getServerURL()+ "user/cancelLike";

    public static String GET_DISCUSSION_REPLY =  getServerURL()+ "data/getList/reply";

    public static String ADD_REPLY =  getServerURL()+ "user/add/reply";

    public static String SHIELD_DISCUSSION =  getServerURL()+ "admin/delete/discussion";

    public static String EDIT_DISCUSSION =  getServerURL()+ "user/update/discussion";

    public static String GET_HOT_DISCUSSION =  getServerURL()+ "data/getHotDiscussion";

    public static String GET_NEW_DISCUSSION =  getServerURL()+ "data/getNewDiscussion";

    public static String GET_TOPIC_STATUS_NEW = "new";
    public static String GET_TOPIC_STATUS_FOLLOW = "follow";
    public static String GET_TOPIC_STATUS_JOIN = "join";
    public static String GET_TOPIC_STATUS_CREATE = "topic";

    public static String LIST_AMOUNT = "10";

    /**
     * Encrypts the user data with RSAUtils; if encryption throws, the stack trace is printed and
     * an empty string is returned instead of the exception.
     */
    public static String generateToken(String userData) {
        try {
            return RSAUtils.encrypt(userData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Only the create status "topic" maps to the admin list endpoint; any other value, null
     * included, uses the general topic list.
     */
    public static String getTopicUrl(String type){
        if (GET_TOPIC_STATUS_CREATE.equals(type))
            return GET_TOPIC_LIST_CREATE;
            else
                return GET_TOPIC_LIST;
    }
    /**
     * Maps the stored role JSON to a number: superAdmin gives 0, admin 1, user with isSecAdmin
     * true 2, and any other user 3. Missing data, an empty role or an unknown name gives -1. For
     * example, a stored role of "user" with isSecAdmin false returns 3. Comparisons are
     * case-sensitive.
     */
    public static int getRole(Context context){
        UserRoleBean roleBean = GsonUtils.getBean(PreferencesUtils.getStringValue(SamConstants.USER_ROLE_BEAN,context),UserRoleBean.class);
        if (roleBean==null|| TextUtils.isEmpty(roleBean.getRole()))
            return -1;
        if (roleBean.getRole().equals("superAdmin")){
            return 0;
        }else if (roleBean.getRole().equals("admin")){
            return 1;
        }else if (roleBean.getRole().equals("user")){
            if (roleBean.isSecAdmin()){
                return 2;
            }else{
                return 3;
            }
        }else {
            return -1;
        }
    }
    }
