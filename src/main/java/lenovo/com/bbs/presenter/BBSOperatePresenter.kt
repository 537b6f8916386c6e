/*
 * Sends write actions on topics and comments to the server and reports the results to a ReplyView.
 * These actions are posting or editing a comment, liking, and collecting or uncollecting. Each
 * method follows the same path: check the network, show loading, rebuild the headers from the
 * stored user's token and fire one asynchronous request. The response then hides loading and
 * either reports an error or is parsed into a bean for the matching view callback. Liking and
 * collecting copy the caller's arguments onto the result bean, so the view learns which item and
 * state the reply belongs to.
 */
package lenovo.com.bbs.presenter

import android.text.Editable
import android.text.Html
import android.util.Log

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams

import javax.inject.Inject

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.BBSDetailBeanTemp
import lenovo.com.bbs.bean.BoldBean
import lenovo.com.bbs.bean.CommentRequestBean
import lenovo.com.bbs.bean.ContentBean
import lenovo.com.bbs.bean.Detail
import lenovo.com.bbs.bean.ImgBean
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.ReplyView

import okhttp3.Call

class BBSOperatePresenter @Inject constructor() : BasePresenter<ReplyView>() {

    /**
     * Builds a comment request: the content goes as both HTML and plain text inside a JSON-encoded
     * ContentBean, together with comma-joined image URLs and mentioned login ids. oType 1 edits
     * the comment identified by commentId; any other value creates a new comment.
     */
    fun comment(topicId: String, commentId: String?, type: Int, content: Editable?
                , bolds: List<BoldBean>, atUserIds: List<Detail>, imgList: List<ImgBean>?, oType: Int) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val bean = ContentBean(Html.toHtml(content), atUserIds, bolds, content.toString())
        var imgs = ""
        imgList?.let {
            // Joins the non-empty URLs with commas and skips blank ones, so URLs a, empty, b give
            // "a,b". A null imgList leaves imgs empty.
            for (i in 0 until imgList.size){
                if(imgList[i].url.isNotEmpty()){
                    if(imgs.isNotEmpty()){
                        imgs +=","
                    }
                    imgs += imgList[i].url
                }
            }
        }
        var atIds = ""
        // Same join for mention login ids, so users x and y become "x,y".
        for (i in 0 until atUserIds.size){
            if(atUserIds[i].loginId.isNotEmpty()){
                if(atIds.isNotEmpty()){
                    atIds +=","
                }
                atIds += atUserIds[i].loginId
            }
        }

        // Editing requires a commentId: the !! throws a NullPointerException when oType is 1 and
        // commentId is null. New comments send an empty reply id.
        val commentReplyId = if(oType == 1){
            commentId!!
        }else{
            ""
        }
        val con = GsonUtils.toJson(bean)
        val commentBean = CommentRequestBean(atIds,commentId, con, topicId, type, imgs, commentReplyId)
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val params = RequestParams()
        val header = HeaderParams(userBean.token, mView.mContext)
        header["Content-Type"] = "application/json"
        // The whole request bean travels in a single raw parameter as JSON, matching the
        // application/json content type set above.
        params["raw"] = GsonUtils.toJson(commentBean)
        Log.i("bbs", "comment request:" + GsonUtils.toJson(commentBean))
        var url = "api/comment"
        // Editing switches only the endpoint; the body has the same shape as for a new comment.
        if(oType == 1){
            url = "api/comment/update"
        }
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + url, RequestMethod.POST, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                Log.i("bbs", "detail:" + s)
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    val bean = GsonUtils.getBean(s, BBSDetailBeanTemp::class.java)
                    mView.replySuccess(bean)
                }
            }
        })
    }

    /**
     * Likes a topic or comment with a GET to .../{topicId}/{type}. caoType 0 targets api/topic and
     * any other value targets api/comment, so topicId 7, type 1 and caoType 2 request
     * api/comment/7/1.
     */
    fun zan(topicId: String, type: Int, caoType: Int, position: Int) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()

        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val params = RequestParams()
        val header = HeaderParams(userBean.token, mView.mContext)
        header["Content-Type"] = "application/json"
        var url = "api/topic"
        if(caoType != 0){
            url = "api/comment"
        }
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + url + "/" + topicId + "/" + type, RequestMethod.GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                Log.i("bbs", "detail:" + s)
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    val bean = GsonUtils.getBean(s, OperateBean::class.java)
                    // type, caoType and position are copied from the arguments onto the parsed
                    // bean, so zanSuccess receives the request's context with the response.
                    bean.type = type
                    bean.caoType = caoType
                    bean.position = position
                    mView.zanSuccess(bean)
                }
            }

        })
    }

    /**
     * Toggles collection of a topic: type 0 sends DELETE to api/collect/{topicId}, and any other
     * type sends POST. The params stay empty, so only the path identifies the topic.
     */
    fun collect(topicId: String, type: Int) {
        if (!checkNetWork()) {
            mView.onError(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val params = RequestParams()
        val header = HeaderParams(userBean.token, mView.mContext)
        header["Content-Type"] = "application/json"
        var requestType = 1
        if(type == 0){
            requestType = 0
        }

        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/collect/" + topicId
                , if(requestType == 0) RequestMethod.DELETE else RequestMethod.POST, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                Log.i("bbs", "oERR")
                mView.hideLoading()
                mView.onError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                Log.i("bbs", "detail:" + s)
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.onError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    val bean = GsonUtils.getBean(s, OperateBean::class.java)
                    // Only type is echoed back, letting collectSuccess tell an uncollect (0) from
                    // a collect.
                    bean.type = type
                    mView.collectSuccess(bean)
                }
            }

        })
    }
}
