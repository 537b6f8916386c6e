/*
 * Fetches paged topic lists for a TopicListView: either a forum feed chosen by module code and
 * type, or the user's collected topics. Both methods check connectivity, show loading, build
 * headers from the stored user token and issue a GET. The callback hides loading, then delivers a
 * TopicListBean to listResult or shows the data-error string. getModuleList also picks the
 * endpoint from type, so type drives both the parameters and the URL, while getMyCollectList sends
 * only page and size.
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
import lenovo.com.bbs.bean.TopicListBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.BasePresenter
import lenovo.com.bbs.presenter.HeaderParams
import lenovo.com.bbs.ui.main.view.TopicListView
import okhttp3.Call

class BsTopicListPresenter @Inject constructor(): BasePresenter<TopicListView>() {

    /**
     * Worked cases: moduleCode "" with type "5" sends moduleCode=5 to listModuleTopic. moduleCode
     * "" with type "2" sends no moduleCode to listIndexTopic. moduleCode "abc" with type "1" sends
     * moduleCode=abc yet still goes to listIndexTopic, because the endpoint depends on type alone.
     */
    fun getModuleList(moduleCode:String,type:String,page:String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
        } else {
            mView.showLoading()

            val params = RequestParams()
            val userInfo = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
            val header = HeaderParams(userInfo.token,  mView.mContext)

            // Without a module code, a type other than the index types "1".."3" is sent as the module code
            if (moduleCode.isEmpty()) {
                // For types "1" to "3", no moduleCode parameter is added at all.
                if (type != "1" && type != "2" && type != "3") {
                    params["moduleCode"] = type
                }
            } else {
                params["moduleCode"] = moduleCode
            }
            params["page"] = page
            // Page size is fixed at 21 here, against 20 in getMyCollectList.
            params["size"] = "21"
            params["type"] = type

            Log.i("getModuleList", params.toString())

            // Any type outside "1" to "3", including an empty one, keeps the module topic
            // endpoint.
            var method = "api/topic/listModuleTopic"
            when (type) {
                "1" -> method = "api/topic/listIndexTopic"
                "2" -> method = "api/topic/listIndexTopic"
                "3" -> method = "api/topic/listIndexTopic"
            }

            OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + method, RequestMethod.GET, params,  header , "", object : StringCallback() {
                override fun onResponse(data: String?) {
                    Log.i("bbs", "getModuleList:" + data)
                    // Loading is hidden before the body is checked, so the view leaves its loading
                    // state on every response path.
                    mView.hideLoading()
                    if (null == data || data.isEmpty()) {
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    } else {
                        mView.listResult(GsonUtils.getBean(data, TopicListBean::class.java) as TopicListBean)
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    Log.i("bbs", "oERR")
                    mView.hideLoading()
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                }
            })
        }
    }

    /**
     * Requests one page of the user's collected topics, 20 per page, through the same listResult
     * callback that getModuleList uses, so the view receives both kinds of list in the same way.
     */
    fun getMyCollectList(page:String) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
        } else {
            mView.showLoading()

            val params = RequestParams()
            val userInfo = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java) as UserBean
            val header = HeaderParams(userInfo.token,  mView.mContext)

            params["page"] = page
            params["size"] = "20"

            Log.i("myCollect", params.toString())

            OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/topic/myCollect", RequestMethod.GET, params,  header , "", object : StringCallback() {
                override fun onResponse(data: String?) {
                    Log.i("bbs", "myCollect:" + data)
                    mView.hideLoading()
                    if (null == data || data.isEmpty()) {
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    } else {
                        mView.listResult(GsonUtils.getBean(data, TopicListBean::class.java) as TopicListBean)
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    Log.i("bbs", "oERR")
                    mView.hideLoading()
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                }
            })
        }
    }
}
