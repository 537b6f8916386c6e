/*
 * Handles reporting for a ReportView in two modes chosen by otype: fetching report reasons with a
 * GET, or submitting a report as a JSON POST. Both modes call api/report/reason with the stored
 * user's token in the headers. The response goes to reportResult or reportSuccess, depending on
 * which HTTP method was used.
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
import lenovo.com.bbs.bean.ReportBean
import lenovo.com.bbs.bean.ReportRequestBean
import lenovo.com.bbs.bean.ResponseBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.ReportView

import okhttp3.Call

class BBSReportPresenter @Inject constructor() : BasePresenter<ReportView>() {

    fun report(commentId: String, reason: String, topicId: String, type: Int, otype: Int) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)

        val params = RequestParams()
        val header = HeaderParams(userBean.token, mView.mContext)
        header["Content-Type"] = "application/json"
        val requestBean = ReportRequestBean(commentId, reason, topicId, type.toString(), userBean.userId)
        var httpType = RequestMethod.GET
        // otype 1 serializes commentId, reason, topicId, type (as a string) and the user id into
        // the raw JSON body and switches to POST. Any other value sends a GET with no parameters.
        if(otype == 1){
            params["raw"] = GsonUtils.toJson(requestBean)
            httpType = RequestMethod.POST
        }

        Log.i("BBSReportPresenter", "request:$params['eaw']")

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/report/reason"
                , httpType, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                Log.i("BBSReportPresenter", "detail:" + s)
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    val bean = GsonUtils.getBean(s, ReportBean::class.java)
                    // The callback captures httpType, so this branch mirrors the request. GET
                    // replies go to reportResult as a ReportBean, and POST replies are parsed
                    // again as a ResponseBean for reportSuccess.
                    if (httpType == RequestMethod.GET) {
                        mView.reportResult(bean)
                    } else {
                        val responseBean = GsonUtils.getBean(s, ResponseBean::class.java)
                        mView.reportSuccess(responseBean)
                    }
                }
            }

        })
    }


}
