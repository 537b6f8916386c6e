/*
 * Backs the topic editor. getBanKuaiData fetches the modules a topic can be posted in, and
 * saveTopic serialises the edited topic and posts it. getBanKuaiData uses the token it is given
 * and shows no loading. saveTopic reads the token from the stored forum user and wraps the call in
 * showLoading and hideLoading. Results go to getBanKuaiResult or getBanKuaiError, and to
 * saveSuccess or saveFail.
 */
package lenovo.com.bbs.presenter

import android.text.Editable
import android.text.Html

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams

import javax.inject.Inject

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.BoldBean
import lenovo.com.bbs.bean.ContentBean
import lenovo.com.bbs.bean.Detail
import lenovo.com.bbs.bean.ImgBean
import lenovo.com.bbs.bean.ModuleBean
import lenovo.com.bbs.bean.TopicRequestBean
import lenovo.com.bbs.bean.TopicResponseBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.CreateView

import okhttp3.Call

/**
 * The topic editor's requests: the modules to post in, and saving a new or edited topic.
 */
class BBSCreatePresenter @Inject constructor() : BasePresenter<CreateView>() {

    fun getBanKuaiData(token: String) {
        if (!checkNetWork()) {
            return
        }
        val params = RequestParams()
        params["type"] = "1"
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/module/list", RequestMethod.GET, params, HeaderParams(token, mView.mContext), "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                mView.getBanKuaiError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                if (s.isNullOrEmpty()) {
                    mView.getBanKuaiError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    mView.getBanKuaiResult(GsonUtils.getBean(s, ModuleBean::class.java))
                }
            }
        })
    }

    /**
     * An empty topicId posts a new topic (api/topic), any other edits that topic (api/topic/update).
     * The content goes as the JSON of a ContentBean, the images as their uploaded URLs joined by
     * commas, the mentions as their login ids joined by commas.
     */
    fun saveTopic(topicId: String, title: String, content: Editable, bolds: List<BoldBean>, moduleCode: String,
                  atList: List<Detail>, images: List<ImgBean>) {
        if (!checkNetWork()) {
            // Unlike the module list, an offline save is reported, with bbs_net_error, before
            // anything else happens.
            mView.saveFail(mView.mContext.getString(R.string.bbs_net_error))
            return
        }
        mView.showLoading()
        // The content is kept twice: Html.toHtml keeps the Editable's spans as HTML, and toString
        // gives the plain text. The mentions and bold ranges go along with them.
        val con = GsonUtils.toJson(ContentBean(Html.toHtml(content), atList, bolds, content.toString()))
        // Blank URLs are dropped before joining, so "a", "" and "b" give "a,b", and no images give
        // an empty string.
        val files = images.map { it.url }.filter { it.isNotEmpty() }.joinToString(",")
        // Mentions are handled the same way: only non-empty login ids are kept and joined with
        // commas.
        val atIds = atList.map { it.loginId }.filter { it.isNotEmpty() }.joinToString(",")
        val bean = TopicRequestBean(topicId, topicId, atIds, title, con, moduleCode, files)
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val header = HeaderParams(userBean.token, mView.mContext)
        // Added on top of the headers HeaderParams builds. The request bean itself is put, as
        // JSON, under the raw parameter.
        header["Content-Type"] = "application/json"
        val params = RequestParams()
        params["raw"] = GsonUtils.toJson(bean)
        // The same body goes to either path; only whether topicId is empty decides which.
        val url = if (topicId.isEmpty()) "api/topic" else "api/topic/update"
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + url, RequestMethod.POST, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                mView.hideLoading()
                mView.saveFail(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.saveFail(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    mView.saveSuccess(GsonUtils.getBean(s, TopicResponseBean::class.java))
                }
            }
        })
    }
}
