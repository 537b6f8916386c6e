package com.lenovo.smart.retailer.page.message.presenter;

import android.content.Context;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import okhttp3.Call;

/**
 * Asks the server whether a photo-upload message may open its upload page (Api.JUDGE_MSG). The
 * callback gets the server's code and message, or a null code when there was no answer.
 */
public class MsgDataRepository {

    public interface CallBack {
        void responseCallback(String code, String msg);
    }

    public static void getIsJumpMsg(Context context, final CallBack callBack) {
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.JUDGE_MSG, null, RequestMethod.POST, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                callBack.responseCallback(resultBean == null ? null : resultBean.getCode(), resultBean == null ? null : resultBean.getMsg());
            }

            @Override
            public void onError(Call call, Exception e) {
                callBack.responseCallback(null, null);
            }
        });
    }
}
