/*
 * A BaseView callback contract through which a ModuleListBean result reaches its implementer.
 */
package lenovo.com.bbs.ui.main.view

import lenovo.com.bbs.bean.ModuleListBean
import lenovo.com.bbs.presenter.view.BaseView

/**
 * 板块列表接口 view
 */
interface ModuleView : BaseView {
    fun moduleListResult(result: ModuleListBean)
}
