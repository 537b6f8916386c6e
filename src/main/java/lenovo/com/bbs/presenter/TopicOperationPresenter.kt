/*
 * Sends topic and comment operations to the forum server and hands the parsed reply to an
 * OperationView. Each public method takes the same path: call checkNetWork and report
 * bbs_net_error if it fails, show loading, read the saved user JSON under bbs_user_info to get a
 * token for HeaderParams, then run OkHttpTool.executeCmd with a StringCallback. A failed call or a
 * null or empty body ends in bbs_data_error. Otherwise the body is parsed into a bean for the
 * view. top and delete both return an OperateBean through success, tagged with caoType so the view
 * can tell which action finished.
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
import lenovo.com.bbs.bean.OperaBean
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.OperationView
import okhttp3.Call

/**
 * Every method reads mView before doing anything else, so a view has to be in place whenever they
 * are called.
 */
class TopicOperationPresenter @Inject constructor():BasePresenter<OperationView>() {
    /**
     * Asks api/operation about one topic or comment. The id and type go as request parameters,
     * with type turned into its decimal string, so 2 becomes "2".
     */
    fun getOperation(topicOrCommentId:String,type:Int) {
        if (!checkNetWork()) {
            mView.onError(mView.getMContext().getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val params = RequestParams()
        params["id"] = topicOrCommentId
        params["type"] = type.toString()
        // bean.token is read without a null check, so the bbs_user_info entry must parse to a
        // UserBean before any request is built.
        val bean= GsonUtils.getBean(
                PreferencesUtils.getStringValue("bbs_user_info", mView.getMContext()),
                UserBean::class.java
        )
        val header= HeaderParams(bean.token,mView.getMContext())
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/operation", RequestMethod. GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                mView.hideLoading()
                Log.i("bbs", "oERR")
                mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                mView.hideLoading()
                Log.i("bbs", "detail:" + response)
                if (response.isNullOrEmpty()) {
                    mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
                } else {
                    // The parsed OperaBean goes to operationResult, not to the success callback
                    // that top and delete use.
                    mView.operationResult(GsonUtils.getBean(
                            response,
                            OperaBean::class.java
                    ))
                }
            }
        })
    }

    /**
     * Pins an item through api/top with id and moduleCode as parameters, adding a JSON
     * Content-Type header to the token header.
     */
    fun top(id:String,moduleCode:String){
        if (!checkNetWork()) {
            mView.onError(mView.getMContext().getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val bean=GsonUtils.getBean(
                PreferencesUtils.getStringValue("bbs_user_info", mView.getMContext()),
                UserBean::class.java
        )
        val params = RequestParams()
        val header=HeaderParams(bean.token,mView.getMContext())
        header["Content-Type"]="application/json"

        params["id"]=id
        params["moduleCode"]=moduleCode
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/top", RequestMethod.GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                Log.i("bbs", "detail:" + response)
                if (response.isNullOrEmpty()) {
                    mView.hideLoading()
                    mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
                } else {
                    val bean= GsonUtils.getBean(
                            response,
                            OperateBean::class.java
                    )
                    // caoType depends only on whether moduleCode is empty: "" gives 2 and any
                    // non-empty code, such as "abc", gives 3.
                    if(moduleCode.length>0){
                        bean.caoType=3
                    }else{
                        bean.caoType=2
                    }
                    // Loading is hidden only after the bean is parsed and tagged, right before
                    // success is called.
                    mView.hideLoading()
                    mView.success(bean)
                }
            }
        })
    }

    /**
     * Deletes a topic when type is 0 and a comment for any other type value. The id is appended to
     * the path, so id "42" with type 0 targets serverAddress + "api/topic/42". params stays empty.
     */
    fun delete(id:String,type:Int){
        if (!checkNetWork()) {
            mView.onError(mView.getMContext().getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val bean=GsonUtils.getBean(
                PreferencesUtils.getStringValue("bbs_user_info", mView.getMContext()),
                UserBean::class.java
        )
        val params = RequestParams()
        val header=HeaderParams(bean.token,mView.getMContext())
        header["Content-Type"]="application/json"
        var url:String
        if(type==0){
            url="api/topic"
        }else{
            url="api/comment"
        }
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + url+"/"+id, RequestMethod.DELETE, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
            }

            override fun onResponse(response: String?) {
                mView.hideLoading()
                Log.i("bbs", "detail:" + response)
                if (response.isNullOrEmpty()) {
                    mView.onError(mView.getMContext().getString(R.string.bbs_data_error))
                } else {
                    val bean= GsonUtils.getBean(
                            response,
                            OperateBean::class.java
                    )
                    // caoType 1 marks a delete, apart from the 2 and 3 that top sets, and the view
                    // receives it through the same success call.
                    bean.caoType=1
                    mView.success(bean)
                }
            }
        })
    }
}
