/*
 * Adds to BaseView one callback that receives a CommentMoreBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.CommentMoreBean

interface CommentMoreView: BaseView {
    fun moreResult(result: CommentMoreBean)
}
