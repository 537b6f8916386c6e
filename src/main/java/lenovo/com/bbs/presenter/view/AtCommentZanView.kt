/*
 * Adds to BaseView two callbacks: one takes a ResponseBean, the other an AtZanResponseBean.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.AtZanResponseBean
import lenovo.com.bbs.bean.ResponseBean

interface AtCommentZanView: BaseView {
    fun readResult(result: ResponseBean)
    fun detailResult(result: AtZanResponseBean)
}
