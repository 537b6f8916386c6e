/*
 * Adds to BaseView one callback that receives a ModuleResult.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.ModuleResult

interface ModuleView: BaseView {
    fun moduleResult(result: ModuleResult)
}
