/*
 * A BaseView callback contract that delivers one MyCountBean result to its implementer.
 */
package lenovo.com.bbs.ui.main.view

import lenovo.com.bbs.bean.MyCountBean
import lenovo.com.bbs.presenter.view.BaseView

interface CountView : BaseView {
    /**
     * 我的帖子,我参与，我关注，浏览历史 数量
     */
    fun countResult(result: MyCountBean)
}
