/*
 * Exposes shop-home features to other modules as the ARouter service at /shopHome/service. init
 * must run first, because its Context is used for preferences and is handed to the presenter.
 * getNewForumMsg derives a token from the user data, stores both in preferences, asks
 * HomePresenterImp for the newest discussion and relays the outcome to the caller's ApiResponse.
 * routerPage opens either the discussion detail page or the picture viewer from a route and a
 * parameter string.
 */
package com.lenovo.shop_home.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.base_module_api.ApiResponse;
import com.lenovo.base_module_api.ShopHomeService;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.base.BaseView;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.shop_home.home.presenter.HomePresenterImp;
import com.lenovo.basecore.utils.PreferencesUtils;

import java.util.ArrayList;

@Route(path = "/shopHome/service")
public class ShopHomeServiceImpl implements ShopHomeService {

    private Context mContext;

    @Override
    public void getNewForumMsg(String userData, final ApiResponse apiResponse) {
        // Null or empty user data fails at once with code -1, and nothing is stored.
        if (TextUtils.isEmpty(userData)) {
            apiResponse.error(-1);
            return;
        }
        // The token and the raw user data are both saved before the request is made.
        String token = SamConstants.generateToken(userData);
        PreferencesUtils.saveKeyValue("userData", userData, mContext);
        PreferencesUtils.saveKeyValue("token", token, mContext);
        // The presenter reports the newest discussion with code 0 and a failure with -1.
        HomePresenterImp homePresenterImp = new HomePresenterImp(new BaseView() {
            @Override
            public void showMessage(int what, String message) {
                // Any code other than -1 counts as success, and its message is passed through.
                if (what == -1) {
                    apiResponse.error(what);
                } else {
                    apiResponse.success(message);
                }
            }

            @Override
            public Context getContext() {
                return mContext;
            }
        });
        homePresenterImp.getNewDiscussion(token);
    }

    @Override
    public void routerPage(String url, String params) {

        if (TextUtils.isEmpty(url)||TextUtils.isEmpty(params))
            return;
        // Only these two routes are handled; any other URL is ignored.
        if (url.equals("/discussion/detail")) {
            DiscussionBean discussionBean = GsonUtils.getBean(params, DiscussionBean.class);

            ARouter.getInstance().build(url).withSerializable("discussionBean", discussionBean).navigation();
        }else
            if (url.equals("/shopHome/showPicture")){
                // Splits at the last ampersand only, so the JSON list before it may itself contain
                // ampersands; a JSON list followed by "&3" yields the list text and "3".
                String splits [] = params.split("&(?=[^&]*$)");
                // Without any ampersand, nothing is opened.
                if (splits.length>1) {
                    ArrayList<String> imgList = (ArrayList<String>) GsonUtils.getBeanList(splits[0], String.class);
                    // A non-numeric tail makes parseInt throw NumberFormatException.
                    int position = Integer.parseInt(splits[1]);
                    ARouter.getInstance().build(url).withInt("position",position)
                            .withStringArrayList("imgList", imgList).withBoolean("look",true).navigation();
                }



            }

    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }
}
