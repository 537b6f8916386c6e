/*
 * Adds to BaseView a BBSDetailBeanTemp callback and two separate callbacks that both receive an
 * OperateBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.BBSDetailBeanTemp
import lenovo.com.bbs.bean.OperateBean

interface ReplyView: BaseView {
    fun replySuccess(result: BBSDetailBeanTemp)
    fun zanSuccess(result: OperateBean)
    fun collectSuccess(result: OperateBean)
}
