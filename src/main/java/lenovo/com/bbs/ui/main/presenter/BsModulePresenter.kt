/*
 * Requests the list of forum modules of a given type and delivers them to a ModuleView. When
 * offline, getModuleList stops with the network error string. Otherwise it shows loading, builds
 * auth headers from the token in the stored user info, and GETs api/module/list with type as the
 * single query parameter. A non-empty response is parsed into a ModuleListBean for
 * moduleListResult, while an empty body or a failed call yields the data-error string.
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
import lenovo.com.bbs.bean.ModuleListBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.BasePresenter
import lenovo.com.bbs.presenter.HeaderParams
import lenovo.com.bbs.ui.main.view.ModuleView
import okhttp3.Call

class BsModulePresenter @Inject constructor(): BasePresenter<ModuleView>() {

    fun getModuleList(type:String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
        } else {
            mView.showLoading()

            val params = RequestParams()
            // The cast to UserBean assumes user info has already been saved under "bbs_user_info";
            // a null result throws here, before any request is sent.
            val userInfo = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
            val header = HeaderParams(userInfo.token,  mView.mContext)
            params["type"] = type

            OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/module/list", RequestMethod.GET, params,  header , "", object : StringCallback() {
                override fun onResponse(data: String?) {
                    Log.i("BsModulePresenter", "getModuleList:" + data)
                    if (null == data || data.isEmpty()) {
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    } else {
                        mView.moduleListResult(GsonUtils.getBean(data, ModuleListBean::class.java) as ModuleListBean)
                    }
                }

                // The exception is not inspected, so every failure maps to the same data-error
                // string.
                override fun onError(call: Call?, e: Exception?) {
                    Log.i("BsModulePresenter", "oERR")
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                }
            })
        }
    }
}
