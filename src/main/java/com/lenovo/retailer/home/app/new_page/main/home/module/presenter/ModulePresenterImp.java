/*
 * Sends the home page's module and tab requests and converts each answer before handing it to one
 * BaseView's showResult. Each method reports success with its own action number and result, and
 * failure with FAIL and a message that may be null. Success needs code "200"; the two loading
 * calls also need data that is a JSON array.
 */
package com.lenovo.retailer.home.app.new_page.main.home.module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.login.bean.LabelBean;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.home.module.module.FastEntryEntity;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.lenovo.util.base.BaseView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ModulePresenterImp implements IModulePresenter {

    /**
     * These numbers share showResult with the type that getFastEntry echoes back. A getFastEntry
     * type of -1, 1 or 3 would therefore be read as one of these results.
     */
    public static final int FAIL = -1;
    public static final int SAVE_SUCCESS = 1;
    public static final int USER_MODULES = 3;

    private BaseView view;

    public ModulePresenterImp(BaseView view) {
        this.view = view;
    }

    /**
     * The tabs and cards of the home page for the user and the active shop (the request carries
     * the shop header).
     */
    @Override
    public void getFastEntry(Context context, final int type) {
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(context));
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.GET_FAST_ENTRY, params, RequestMethod.GET, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && StringUtils.isJsonArray(resultBean.getData())) {
                    // Passes back the caller's type rather than a fixed constant, so the view
                    // chooses the number that identifies this answer.
                    view.showResult(type, GsonUtils.getBeanList(resultBean.getData(), FastEntryEntity.class));
                } else {
                    // A wrong code, data that is not an array and a missing answer all end here; a
                    // missing answer always gives a null message.
                    view.showResult(FAIL, resultBean == null ? null : resultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.showResult(FAIL, e.getMessage());
            }
        });
    }

    /**
     * The user's own modules, in their order.
     */
    @Override
    public void getUserModules(Context context) {
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(context));
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.GET_USER_MODULE, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && StringUtils.isJsonArray(resultBean.getData())) {
                    view.showResult(USER_MODULES, GsonUtils.getBeanList(resultBean.getData(), LabelBean.class));
                } else {
                    view.showResult(FAIL, resultBean == null ? null : resultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.showResult(FAIL, e.getMessage());
            }
        });
    }

    /**
     * Stores the user's modules on the server in the given order (their ids, comma separated). A
     * refusal is shown with the server's message.
     */
    @Override
    public void saveUserModules(final Context context, final List<LabelBean> labelBeans) {
        List<String> ids = new ArrayList<>();
        // For example, modules with ids "5", "9" and "2" become functionIds "5,9,2", and an empty
        // list sends an empty string.
        for (LabelBean labelBean : labelBeans) {
            ids.add(labelBean.getId());
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(context));
        params.put("functionIds", TextUtils.join(",", ids));
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.SET_USER_MODULE, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    // On success the view gets back the very list it passed in, not a copy from
                    // the server.
                    view.showResult(SAVE_SUCCESS, labelBeans);
                } else {
                    String msg = resultBean == null ? null : resultBean.getMsg();
                    // The toast appears only when there is a message, but FAIL is reported on
                    // every refusal, with or without one.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.getInstance().showShort(context, msg);
                    }
                    view.showResult(FAIL, msg);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failures get no toast; the exception's message goes only to the view.
                view.showResult(FAIL, e.getMessage());
            }
        });
    }
}
