/*
 * Loads the signed-in user's notification list and marks one kind of notification read. getList
 * and read fill in their parameters and pass a parser to request. request checks the network,
 * shows loading, reads the stored forum user for the token header and sends a GET. A good reply
 * goes to the parser; failures go to the view's onError.
 */
package lenovo.com.bbs.presenter

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams

import javax.inject.Inject

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.AtZanResponseBean
import lenovo.com.bbs.bean.ResponseBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.AtCommentZanView

import okhttp3.Call

/**
 * The user's notifications: comments on them (type 0), @ mentions (1) and likes (2), 20 a page,
 * and marking one kind all read.
 */
class AtZanCommentPresenter @Inject constructor() : BasePresenter<AtCommentZanView>() {

    fun getList(page: String, type: Int) {
        val params = RequestParams()
        params["page"] = page
        // Page size is fixed at 20. page is passed through as text, so the numbering follows
        // whatever the caller sends.
        params["size"] = "20"
        params["type"] = type.toString()
        request("api/notification/list", params) { mView.detailResult(GsonUtils.getBean(it, AtZanResponseBean::class.java)) }
    }

    /** type is the kind plus one ("1" comments, "2" mentions, "3" likes). */
    fun read(type: String) {
        val params = RequestParams()
        params["type"] = type
        request("api/notification/read", params) { mView.readResult(GsonUtils.getBean(it, ResponseBean::class.java)) }
    }

    private fun request(path: String, params: RequestParams, result: (String) -> Unit) {
        // When offline, it returns before showLoading, so no request is sent and no loading
        // appears.
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        // The user JSON saved under bbs_user_info supplies the token for HeaderParams.
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val header = HeaderParams(userBean.token, mView.mContext)
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + path, RequestMethod.GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                // Loading is hidden on every reply path. A failed call and an empty body both
                // report bbs_data_error.
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    result(s)
                }
            }
        })
    }
}
