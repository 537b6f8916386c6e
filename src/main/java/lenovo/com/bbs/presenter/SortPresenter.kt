/*
 * Submits an ordering of modules to the server and passes the returned ResponseBean to a SortView.
 * The list's order is kept, with each module's code joined by commas into a single moduleCodes
 * query value. That value is sent by GET with the stored user's token in the headers. The callback
 * turns a transport error or an empty body into the data error message, and otherwise parses the
 * body and calls reportResult.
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
import lenovo.com.bbs.bean.ModuleDetail
import lenovo.com.bbs.bean.ResponseBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.SortView

import okhttp3.Call

class SortPresenter @Inject
constructor() : BasePresenter<SortView>() {

    fun sort(moduleCodes: List<ModuleDetail>) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        var params = RequestParams()
        val user = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
        val rp = HeaderParams(user.token, mView.mContext)

        // The loop appends "code," for each module and then the trailing comma is dropped, so
        // codes A, B and C give "A,B,C".
        var str = ""
        for (s in moduleCodes) {
            str += s.code + ","
        }
        // An empty list leaves str empty, so nothing is trimmed and moduleCodes is sent as an
        // empty string.
        if (str.endsWith(","))
            str = str.substring(0, str.length - 1)

        params["moduleCodes"] = str

        Log.i("SortPresenter", params.toString())

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/module/sort", RequestMethod.GET, params, rp, "", object : StringCallback() {
            override fun onError(call: Call?, ee: Exception?) {
                Log.i("SortPresenter", "oERR")
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("SortPresenter", "detail:" + response)
                if (TextUtils.isEmpty(response)) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    return
                } else {
                    val bean = GsonUtils.getBean(response, ResponseBean::class.java) as ResponseBean
                    mView.reportResult(bean)
                }
            }
        })
    }
}
