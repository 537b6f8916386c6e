/*
 * Adds to BaseView a ContactBean callback and a string error callback.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.ContactBean

interface AtContactView: BaseView {
    fun contactResult(result: ContactBean)
    fun contactError(result:String)
}
