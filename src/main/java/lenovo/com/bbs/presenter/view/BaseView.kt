package lenovo.com.bbs.presenter.view

import android.content.Context

/**
 * Every view here extends this, so a method added here must be implemented by each view class.
 */
interface BaseView {
    fun onError(error: String)
    fun showLoading()
    fun hideLoading()
    /**
     * Declared non-null, so implementers must always return a Context.
     */
    fun getMContext(): Context
}
