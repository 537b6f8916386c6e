/*
 * Loads one forum topic for a DetailView. It checks the network, shows loading and builds request
 * headers from the token of the user JSON stored under bbs_user_info. It then issues an
 * asynchronous GET whose non-empty response is parsed into a BBSDetailBean. The view must already
 * be assigned, since every step reads mView and its context.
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
import lenovo.com.bbs.bean.BBSDetailBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.DetailView

import okhttp3.Call

class BBSDetailPresenter @Inject constructor() : BasePresenter<DetailView>() {

    fun getDetail(id: String, isAtZan: Boolean) {
        if (!checkNetWork()) {
            mView.detailError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val params = RequestParams()
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val header = HeaderParams(userBean.token, mView.mContext)
        var url = "api/topic/$id"
        // When opened from a notification (isAtZan), the id moves from the path into a request
        // parameter and the notification detail endpoint is used. For example, id 42 requests
        // api/notification/detail with id=42 instead of api/topic/42.
        if(isAtZan){
            params["id"] = id
            url = "api/notification/detail"
        }

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + url, RequestMethod.GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.detailError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                Log.i("bbs", "detail:" + s)
                // Only a null or empty body counts as failure; any other body is parsed and handed
                // to detailResult.
                if (s.isNullOrEmpty()) {
                    mView.detailError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    val bean = GsonUtils.getBean(s, BBSDetailBean::class.java)
                    mView.detailResult(bean)
                }
            }

        })
    }
}
