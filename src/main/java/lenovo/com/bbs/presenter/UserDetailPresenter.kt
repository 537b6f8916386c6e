/*
 * Fetches one user's profile and passes it to a UserView as a UserDetailBean. getUserDetail checks
 * the network, shows loading, builds the token header from the saved bbs_user_info JSON and then
 * runs a GET through OkHttpTool. The callback reports bbs_data_error on a failed call or on a null
 * or empty body. Otherwise it calls detailResult.
 */
package lenovo.com.bbs.presenter

import android.util.Log
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams
import javax.inject.Inject
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.bean.UserDetailBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.UserView
import okhttp3.Call

class UserDetailPresenter @Inject constructor():BasePresenter<UserView>() {

    /**
     * 获取详情
     */
    fun getUserDetail(id:String) {
        if (!checkNetWork()) {
            mView.onError(mView.getMContext().getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val params = RequestParams()
        // The token comes from the user JSON saved under bbs_user_info, and bean.token is read
        // directly, so that entry must parse to a UserBean.
        val bean= GsonUtils.getBean(
                PreferencesUtils.getStringValue("bbs_user_info", mView.getMContext()),
                UserBean::class.java
        )
        val header= HeaderParams(bean.token,mView.getMContext())

        // The id is joined into the path as given, so "7" yields serverAddress + "api/user/7". The
        // empty RequestParams adds nothing.
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/user/"+id, RequestMethod. GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("bbs", "detail:" + response)
                if (response.isNullOrEmpty()) {
                    mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
                } else {
                    mView.detailResult(GsonUtils.getBean(
                            response,
                            UserDetailBean::class.java
                    ))
                }
            }
        })
    }
}
