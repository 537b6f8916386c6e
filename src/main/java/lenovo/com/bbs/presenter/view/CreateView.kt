/*
 * Adds to BaseView callbacks taking a ModuleBean or a TopicResponseBean, each paired with a string
 * error callback.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.ModuleBean
import lenovo.com.bbs.bean.TopicResponseBean

interface CreateView:BaseView {
    fun getBanKuaiResult(result:ModuleBean)
    fun getBanKuaiError(result:String)
    fun saveFail(result:String)
    fun saveSuccess(result:TopicResponseBean)
}
