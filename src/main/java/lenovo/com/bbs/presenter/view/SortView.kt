/*
 * Adds to BaseView one callback, reportResult, that receives a ResponseBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.ResponseBean

interface SortView: BaseView {
    fun reportResult(result: ResponseBean)
}
