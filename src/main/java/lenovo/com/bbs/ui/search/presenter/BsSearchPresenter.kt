/*
 * Runs a keyword topic search against the forum server and passes either a parsed result or an
 * error message to a SearchView. search first checks connectivity, then shows loading, builds the
 * request header from the token in the stored user info, and sends a GET request. The callback
 * reports a transport failure or an empty body as a data error. Otherwise it parses the body into
 * a SearchResultBean and hands it to listResult.
 */
package lenovo.com.bbs.ui.search.presenter

import android.util.Log
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams
import javax.inject.Inject
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.SearchResultBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.BasePresenter
import lenovo.com.bbs.presenter.HeaderParams
import lenovo.com.bbs.ui.search.view.SearchView
import okhttp3.Call

class BsSearchPresenter @Inject constructor():BasePresenter<SearchView>(){
    fun search(type:String, keyWord:String, page:String){
        // Without a network connection the net error is reported and the method returns before
        // showLoading, so no loading state is started.
        if (!checkNetWork()){
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val params = RequestParams()
        // The user info is read as a JSON string saved under "bbs_user_info" and parsed to supply
        // the token for the header.
        val bean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info",mView.mContext), UserBean::class.java)
        val header = HeaderParams(bean.token,mView.mContext)
        params["keyWord"] = keyWord
        params["page"] = page
        // The page size is fixed at 20 whatever page is asked for.
        params["size"] = "20"
        params["type"] = type
        Log.i("search",params.toString())
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress +"api/topic/search",
                RequestMethod.GET, params, header, "", object : StringCallback() {
                    override fun onError(call: Call, exception: Exception) {
                        Log.i("bbs","oERR")
                        mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                    }

                    override fun onResponse(response: String?) {
                        Log.i("bbs","getModuleList:"+response)
                        // A null or empty body is reported as a data error instead of being handed
                        // to the JSON parser.
                        if (response.isNullOrEmpty()){
                            mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                            return
                        }
                        mView.listResult(GsonUtils.getBean(response,SearchResultBean::class.java))
                    }
                })
    }
}
