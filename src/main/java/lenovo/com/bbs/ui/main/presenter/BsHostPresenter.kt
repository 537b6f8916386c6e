/*
 * Loads banner pictures for a single forum module and passes them to a HostView. getBanner follows
 * the same sequence as the other presenters here: a network check, the user token taken from the
 * stored "bbs_user_info" JSON and wrapped in HeaderParams, then a GET to api/module/picture with
 * moduleCode as the only parameter. The callback sends a parsed BannerDataBean to bannerResult, or
 * the data-error string when the body is null or empty or the call fails.
 */
package lenovo.com.bbs.ui.main.presenter

import android.util.Log
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams
import javax.inject.Inject
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.BannerDataBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.BasePresenter
import lenovo.com.bbs.presenter.HeaderParams
import lenovo.com.bbs.ui.main.view.HostView
import okhttp3.Call

class BsHostPresenter @Inject constructor() : BasePresenter<HostView>() {

    fun getBanner(moduleCode: String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
        } else {
            mView.showLoading()

            val params = RequestParams()
            val userInfo = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
            val header = HeaderParams(userInfo.token, mView.mContext)
            // The caller's module code goes into the parameters unchanged, with no check for an
            // empty value.
            params["moduleCode"] = moduleCode

            OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/module/picture", RequestMethod.GET, params,  header , "", object : StringCallback() {
                override fun onResponse(data: String?) {
                    Log.i("bbs", "getBanner:" + data)
                    if (null == data || data.isEmpty()) {
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    } else {
                        mView.bannerResult(GsonUtils.getBean(data, BannerDataBean::class.java) as BannerDataBean)
                    }
                }

                // Transport failures and blank bodies both end at the same data-error string, so
                // the view cannot tell them apart.
                override fun onError(call: Call?, e: Exception?) {
                    Log.i("bbs", "oERR")
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                }
            })
        }
    }
}
