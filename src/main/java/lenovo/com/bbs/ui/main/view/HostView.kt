/*
 * A BaseView callback contract that delivers a BannerDataBean result to the implementing screen.
 */
package lenovo.com.bbs.ui.main.view

import lenovo.com.bbs.bean.BannerDataBean
import lenovo.com.bbs.presenter.view.BaseView

interface HostView : BaseView {
    /**
     * 向上滚动的数据返回，主要有通告键 ，消息等
     */
    fun bannerResult(result: BannerDataBean)
}
