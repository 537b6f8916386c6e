/*
 * Adds to BaseView callbacks for a ReportBean and for a ResponseBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.ReportBean
import lenovo.com.bbs.bean.ResponseBean

interface ReportView: BaseView {
    fun reportResult(result: ReportBean)
    fun reportSuccess(result: ResponseBean)
}
