/*
 * Fetches the newest recommended course for the signed-in user and hands the parsed model to the
 * view. The view is set once in the constructor, and getLearnAcademyInfo sends a GET with the
 * user's ids. Both the success and the error callback end in learnResult, and null stands for
 * "nothing to show".
 */
package com.lenovo.retailer.home.app.new_page.main.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.home.bean.LearnAcademyModel;
import com.lenovo.retailer.home.app.new_page.main.home.view.LearnAcademyView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;

import okhttp3.Call;

public class HomePresenterImpl implements IHomePresenter {

    /**
     * Kept for the asynchronous callbacks, which call it after the request returns; it is never
     * cleared.
     */
    private LearnAcademyView view;

    public HomePresenterImpl(LearnAcademyView view) {
        this.view = view;
    }

    /**
     * The retail college's newest course recommended to the user.
     */
    @Override
    public void getLearnAcademyInfo(Context context) {
        RequestParams params = new RequestParams();
        // Both ids are read from the given context at call time, so a later sign-in is picked up
        // on the next call.
        params.put("userId", UserManager.getUserId(context));
        params.put("loginId", UserManager.getLoginId(context));
        // The path of this Api constant has no leading "/".
        OkHttpRequest.getInstance().execute(context, Constants.getServer() + "/", Api.MOXUEYUAN_NEWCOURSE, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                LearnAcademyModel model = null;
                // The status code is not examined here: any non-empty raw JSON of the answer is
                // parsed into the model.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getJson())) {
                    model = GsonUtils.getBean(resultBean.getJson(), LearnAcademyModel.class);
                }
                // A null answer or empty JSON leaves the model null, which the view gets exactly
                // as on a network error.
                view.learnResult(model);
            }

            @Override
            public void onError(Call call, Exception e) {
                view.learnResult(null);
            }
        });
    }
}
