/*
 * Fetches a further page of comments for a topic and passes the parsed CommentMoreBean to a
 * CommentMoreView, which also supplies the context and shows loading and error states. The network
 * check runs first. Then the query is built and the stored user's token goes into the request
 * headers. The GET callback hides the loading state before it reports either an error or the
 * result.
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
import lenovo.com.bbs.bean.CommentMoreBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.CommentMoreView

import okhttp3.Call

class CommentMorePresenter @Inject
constructor() : BasePresenter<CommentMoreView>() {
    // startId and endId bound the range of comments requested. An empty endId leaves the upper
    // bound out of the query entirely.
    fun getMoreComment(topicId: String, startId: String, endId: String, level: String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        var params = RequestParams()

        params["pageSize"] = "20"
        params["topicId"] = topicId
        // %23 is the percent-encoded form of '#', so a level such as "1#2" is sent as "1%232".
        params["level"] = level.replace("#", "%23")
        params["startId"] = startId
        if (endId.length > 0)
            params["endId"] = endId

        Log.i("getMoreComment",params.toString())

        // This needs a user saved as JSON under bbs_user_info, because the non-null cast throws if
        // parsing yields null.
        val user = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
        val rp = HeaderParams(user.token, mView.mContext)

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/comment/more", RequestMethod.GET, params, rp, "", object : StringCallback() {
            override fun onError(call: Call?, ee: Exception?) {
                Log.i("getMoreComment", "oERR")
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("getMoreComment", "detail:" + response)
                mView.hideLoading()
                if (TextUtils.isEmpty(response)) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    return
                } else {
                    val bean = GsonUtils.getBean(response, CommentMoreBean::class.java) as CommentMoreBean
                    mView.moreResult(bean)
                }
            }
        })
    }
}
