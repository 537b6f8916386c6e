/*
 * Fetches the signed-in user's counts from the server and hands them to a CountView. getCount
 * first checks connectivity, then reads the stored user info to build auth headers from its token,
 * then issues a GET with no query parameters. The StringCallback turns an empty body or a
 * transport error into one data-error message, and otherwise parses the body into a MyCountBean
 * for countResult.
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
import lenovo.com.bbs.bean.MyCountBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.BasePresenter
import lenovo.com.bbs.presenter.HeaderParams
import lenovo.com.bbs.ui.main.view.CountView
import okhttp3.Call

class BsCountPresenter @Inject constructor() : BasePresenter<CountView>() {

    fun getCount() {
        // Without a network the request is never issued, and the view gets the network error
        // string instead of a loading state.
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
        } else {
            mView.showLoading()
            val params = RequestParams()

            // The stored "bbs_user_info" JSON must deserialize to a UserBean, because the non-null
            // cast throws if getBean yields null.
            val userInfo = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
            val header = HeaderParams(userInfo.token, mView.mContext)

            OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/user/myCount", RequestMethod.GET, params,  header , "", object : StringCallback() {
                override fun onResponse(data: String?) {
                    Log.i("bbs", "getCount:" + data)
                    // A null or empty body is treated the same as a failed call.
                    if (null == data || data.isEmpty()) {
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    } else {
                        mView.countResult(GsonUtils.getBean(data, MyCountBean::class.java) as MyCountBean)
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    Log.i("bbs", "OnError")
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                }

            })
        }
    }


}
