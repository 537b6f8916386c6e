/*
 * Adds to BaseView two callbacks, one taking an OperaBean and one an OperateBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.OperaBean
import lenovo.com.bbs.bean.OperateBean

interface OperationView: BaseView {
    fun operationResult(result: OperaBean)
    fun success(result: OperateBean)
}
