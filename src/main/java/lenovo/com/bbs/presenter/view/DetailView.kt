/*
 * Adds to BaseView a BBSDetailBean callback and a string error callback.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.BBSDetailBean

interface DetailView:BaseView{
    fun detailResult(result:BBSDetailBean)
    fun detailError(result: String)
}
