/*
 * Base presenter holding a lateinit view, which must be assigned before any call, and a network
 * check that reports failure through onError.
 */
package lenovo.com.bbs.presenter

import lenovo.com.bbs.presenter.view.BaseView
import lenovo.com.bbs.utils.NetWorkUtils

open class BasePresenter<T : BaseView> {

    lateinit var mView: T

    fun checkNetWork(): Boolean {
        if (NetWorkUtils.isNetWorkAvailable(mView.mContext)) {
            return true
        }
        mView.onError("网络不可用")
        return false
    }
}
