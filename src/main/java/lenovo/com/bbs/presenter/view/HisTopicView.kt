/*
 * Adds to BaseView one callback that receives a HisTopicResult.
 */
package lenovo.com.bbs.presenter.view

import lenovo.com.bbs.bean.HisTopicResult

interface HisTopicView: BaseView {
    fun listResult(result: HisTopicResult)
}
