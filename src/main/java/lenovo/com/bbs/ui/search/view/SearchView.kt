/*
 * Contract through which a search screen receives parsed search results.
 */
package lenovo.com.bbs.ui.search.view

import lenovo.com.bbs.bean.SearchResultBean
import lenovo.com.bbs.presenter.view.BaseView

interface SearchView:BaseView{
    fun listResult(result: SearchResultBean)
}
