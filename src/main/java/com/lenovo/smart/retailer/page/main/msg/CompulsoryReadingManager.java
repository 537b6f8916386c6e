/*
 * Fetches the messages the logged-in user is required to read and shows each one in its own
 * non-cancelable CompulsoryReadingDialog, recording every shown dialog in a list. One shared
 * instance registers itself as each dialog's dismiss listener. When a dialog reports a set of
 * messages through disMiss, every recorded dialog with one of those message ids is closed and
 * dropped from the list. Callers start with getCompulsoryReading from an Activity. commitComment
 * separately posts a user's answers and comment for one message and reports 1 or 0 through
 * CommentCallBack.
 */
package com.lenovo.smart.retailer.page.main.msg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.basecore.utils.ToastUtils;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ForceMsgNewBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.dialog.CompulsoryReadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CompulsoryReadingManager implements CompulsoryReadingDialog.DismissDialogInterface {

    /**
     * Most recently created dialog; each downloadImage call replaces it, so only dialogList keeps
     * references to earlier dialogs.
     */
    private CompulsoryReadingDialog launchDialog;
    /**
     * Dialogs shown by this manager and not yet removed by disMiss; because the instance is
     * static, entries accumulate across fetches.
     */
    private List<CompulsoryReadingDialog> dialogList = new ArrayList<>();
    private static CompulsoryReadingManager manager;

    private CompulsoryReadingManager() {

    }

    /**
     * Lazily creates the shared instance on first call; the second null check inside the
     * synchronized block stops two threads that both saw null from building two instances.
     */
    public static CompulsoryReadingManager getInstance() {
        if (manager == null) {
            synchronized (CompulsoryReadingManager.class) {
                if (manager == null) {
                    manager = new CompulsoryReadingManager();
                }
            }
        }
        return manager;
    }

    /**
     * Does nothing when activity is null; otherwise starts the fetch.
     */
    public void getCompulsoryReading(Activity activity) {
        if (activity != null) {
            getUserForceMsg(activity);
        }
    }

    /**
     * Precondition: a login bean must be stored, because its getters are called directly to fill
     * the loginId and tenancyCode parameters.
     */
    public void getUserForceMsg(final Activity activity) {
        //登录后获取用户可查看的强制阅读
        LoginBean loginBean = LoginUtils.getLoginBean(activity);
        RequestParams params = new RequestParams();
        params.put("loginId", loginBean.getLoginId());
        // Appending an empty string sends the tenancy code in its string form.
        params.put("tenancyCode", loginBean.getTenancyCode() + "");

        OkHttpRequest.getInstance().execute(activity, Constants.getServer(), Api.USER_FORCE_MSG,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        // Only a 200 code with a non-empty data payload is parsed; any other
                        // response, and every network error, results in no dialogs.
                        if (resultBean != null && resultBean.getCode().equals("200")
                                && !TextUtils.isEmpty(resultBean.getData())) {
                            Log.d("CompulsoryReadingManage", resultBean.getData());
                            List<ForceMsgNewBean> forceMsgNewBeanList = GsonUtils.getBeanList(resultBean.getData(), ForceMsgNewBean.class);
                            if (forceMsgNewBeanList != null && forceMsgNewBeanList.size() > 0) {
                                for (ForceMsgNewBean bean : forceMsgNewBeanList) {
                                    // One dialog is created per message, and each dialog is given
                                    // the whole list so it can report all of the messages back
                                    // through disMiss; three messages produce three stacked
                                    // dialogs.
                                    downloadImage(activity, bean, forceMsgNewBeanList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }


    private void downloadImage(Activity activity, ForceMsgNewBean bean, List<ForceMsgNewBean> beanList) {
        bean.getUrl();
        // Registering this manager as the dismiss listener is what routes a dialog's close request
        // back into disMiss.
        launchDialog = new CompulsoryReadingDialog();
        launchDialog.setDialogInterface(this);
        launchDialog.setCancelable(false);
        launchDialog.setForceBean(beanList);
        Bundle bundle = new Bundle();
        // The message travels to the dialog in its arguments; the file entry is stored as null.
        bundle.putSerializable("forceMsgBean", bean);
        bundle.putSerializable("file", null);
        launchDialog.setArguments(bundle);
        // A freshly created dialog takes the show branch; any exception from show or dismiss is
        // swallowed, and the dialog is still added to dialogList below.
        try {
            if (launchDialog.isAdded()) {
                launchDialog.dismiss();
            } else {
                launchDialog.show(activity.getFragmentManager(), "");
            }
        } catch (Exception e) {
        }
        dialogList.add(launchDialog);
        if (bean.getCountDown() <= 0) {
        }
    }


    /**
     * Posts the user's answers and free-text comment for one message, then reports 1 on a 200
     * response and 0 on any other response or a network error. With no stored login or no roles, a
     * toast is shown and callBack is never invoked, so callers cannot rely on a callback in that
     * case.
     */
    public void commitComment(final Context context, final ForceMsgNewBean msgBean, final CommentCallBack callBack) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        if (loginBean == null) {
            ToastUtils.getInstance().showShort(context, R.string.user_info_error);
            return;
        }
        if (loginBean.getRoles() == null || loginBean.getRoles() == null || loginBean.getRoles().size() <= 0) {
            ToastUtils.getInstance().showShort(context, R.string.user_info_error);
            return;
        }
        RequestParams params = new RequestParams();
        // Null answers are sent as an empty string instead of serialized JSON.
        params.put("answers", msgBean.getAnswers() == null ? "" : GsonUtils.toJson(msgBean.getAnswers()));
        params.put("comment", msgBean.getSuggestMsg());
        // Only the first role supplies jobType and roleName, which is why at least one role is
        // required above.
        params.put("jobType", loginBean.getRoles().get(0).getRoleCode());
        params.put("loginId", loginBean.getLoginId());
        params.put("msgId", msgBean.getId());
        params.put("roleName", loginBean.getRoles().get(0).getRoleName());
        params.put("tenancyCode", loginBean.getTenancyCode() + "");
        params.put("userId", loginBean.getUserId());
        params.put("userName", loginBean.getUserName());
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.USER_FORCE_COMMENT,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        if (resultBean != null && resultBean.getCode().equals("200")) {
                            callBack.result(1);
                        } else {
                            callBack.result(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        callBack.result(0);
                    }
                });
    }

    /**
     * Receives 1 for success and 0 for failure.
     */
    public interface CommentCallBack {
        void result(int result);
    }

    /**
     * Dismisses every recorded dialog whose message id matches one in beanList, skipping those not
     * currently added. Matching entries are removed from dialogList.
     */
    @Override
    public void disMiss(List<ForceMsgNewBean> beanList) {
        // Iterating a copy lets matching dialogs be removed from dialogList inside the loop
        // without a ConcurrentModificationException.
        for (CompulsoryReadingDialog dialog : new ArrayList<>(dialogList)) {
            for (ForceMsgNewBean bean : beanList) {
                if (dialog.getForceMsgBean().getId().equals(bean.getId())) {
                    if (dialog != null && dialog.isAdded()) {
                        dialog.dismiss();
                    }
                    dialogList.remove(dialog);
                }
            }
        }
    }
}
