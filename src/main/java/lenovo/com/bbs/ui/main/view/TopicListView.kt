/*
 * A BaseView callback contract that hands one TopicListBean result to its implementer.
 */
package lenovo.com.bbs.ui.main.view

import lenovo.com.bbs.bean.TopicListBean
import lenovo.com.bbs.presenter.view.BaseView

interface TopicListView :  BaseView{
    /**
     * 帖子 列表数据
     */
    fun listResult(result: TopicListBean)
}
