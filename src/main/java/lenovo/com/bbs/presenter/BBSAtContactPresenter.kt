/*
 * Searches users by keyword for the mention picker with one GET to api/user/search. The stored
 * user's token goes in the headers, and keyWord is the only parameter. Results are parsed as
 * ContactBean and go to contactResult; failures go to contactError rather than onError.
 */
package lenovo.com.bbs.presenter

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.okhttp.OkHttpTool
import com.lenovo.okhttp.RequestMethod
import com.lenovo.okhttp.callback.StringCallback
import com.lenovo.okhttp.request.RequestParams

import javax.inject.Inject

import lenovo.com.bbs.R
import lenovo.com.bbs.bean.ContactBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.data.BBSConstant
import lenovo.com.bbs.presenter.view.AtContactView

import okhttp3.Call

/**
 * Finds colleagues to @mention by a keyword of their name or login id.
 */
class BBSAtContactPresenter @Inject constructor() : BasePresenter<AtContactView>() {

    fun getContactList(keyWord: String) {
        // When offline, it returns before showLoading, so no request is sent and no loading
        // appears.
        if (!checkNetWork()) {
            return
        }
        mView.showLoading()
        val userBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info", mView.mContext), UserBean::class.java)
        val header = HeaderParams(userBean.token, mView.mContext)
        val params = RequestParams()
        // The keyword is sent exactly as given, including when it is empty.
        params["keyWord"] = keyWord
        OkHttpTool.getInstance().executeCmd(BBSConstant.serverAddress + "api/user/search", RequestMethod.GET, params, header, "", object : StringCallback() {
            override fun onError(call: Call?, e: Exception?) {
                // Loading is hidden before either error report. A null or empty body counts as an
                // error, just like a failed call.
                mView.hideLoading()
                mView.contactError(mView.mContext.getString(R.string.bbs_data_error))
            }

            override fun onResponse(s: String?) {
                mView.hideLoading()
                if (s.isNullOrEmpty()) {
                    mView.contactError(mView.mContext.getString(R.string.bbs_data_error))
                } else {
                    mView.contactResult(GsonUtils.getBean(s, ContactBean::class.java))
                }
            }
        })
    }
}
