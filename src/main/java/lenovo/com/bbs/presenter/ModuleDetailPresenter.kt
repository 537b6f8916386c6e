/*
 * Requests the details of one module by its code and passes the parsed ModuleResult to a
 * ModuleView. After the network check, it shows the loading state and sends a GET whose only query
 * parameter is moduleCode. The token of the user stored under bbs_user_info goes in its headers.
 * Both callbacks report through the view: a transport error or an empty body gives the data error
 * message, and any other body is parsed and delivered.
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
import lenovo.com.bbs.bean.ModuleResult
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.ModuleView

import okhttp3.Call

class ModuleDetailPresenter @Inject
constructor() : BasePresenter<ModuleView>() {
    fun getDetail(moduleCode:String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        var params = RequestParams()
        // The saved user must be present and must parse, since a null result fails the non-null
        // cast before any request is sent.
        val user = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
        val rp = HeaderParams(user.token, mView.mContext)

        params["moduleCode"] = moduleCode

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/module/moduleDetail", RequestMethod.GET, params, rp, "", object : StringCallback() {
            override fun onError(call: Call?, ee: Exception?) {
                Log.i("ModuleDetailPresenter", "oERR")
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("ModuleDetailPresenter", "detail:" + response)
                if (TextUtils.isEmpty(response)) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    return
                } else {
                    val bean = GsonUtils.getBean(response, ModuleResult::class.java) as ModuleResult
                    mView.moduleResult(bean)
                }
            }
        })
    }
}
