/*
 * Loads one page of the given user's topics and passes the parsed HisTopicResult to a
 * HisTopicView. If the network check fails, it reports the net error and sends nothing. Otherwise
 * it shows the loading state and sends a GET carrying page, a fixed size of 20 and userId, with
 * the stored user's token in its headers. The callback hides the loading state on both paths
 * before reporting either an error or the result.
 */
package lenovo.com.bbs.presenter

import android.text.TextUtils
import android.util.Log

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams

import javax.inject.Inject

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.HisTopicResult
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.HisTopicView

import okhttp3.Call

class HisTopicPresenter @Inject
constructor() : BasePresenter<HisTopicView>() {
    // The page value is sent as given, with no parsing or bounds check here.
    fun getList(userId: String, page: String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        var params = RequestParams()
        val user = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
        val rp = HeaderParams(user.token, mView.mContext)
        params["page"] = page
        params["size"] = "20"
        params["userId"] = userId

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/topic/hisTopic", RequestMethod.GET, params, rp, "", object : StringCallback() {
            override fun onError(call: Call?, ee: Exception?) {
                mView.hideLoading()
                Log.i("HisTopicPresenter", "onError")
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("HisTopicPresenter", "detail:" + response)
                mView.hideLoading()
                // An empty or null body is handled like a transport failure and shows the same
                // data error message.
                if (TextUtils.isEmpty(response)) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    return
                } else {
                    val bean = GsonUtils.getBean(response, HisTopicResult::class.java) as HisTopicResult
                    mView.listResult(bean)
                }
            }
        })
    }
}
