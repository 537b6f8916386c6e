/*
 * A search screen that keeps up to five recent keywords as tappable tags, stored as a JSON string
 * list in preferences, and shows paged results from the presenter. initData restores the history
 * and builds the tags, connects the presenter to this view, and installs the adapter with a footer
 * and an end-of-list scroll listener. A keyword from the keyboard search key or from a tag goes
 * through search, which reorders the history, rebuilds the tags, saves them and calls searchServer
 * with the current page. listResult then replaces or appends records depending on whether page is
 * 1, and it marks the footer when a page brings fewer than 20 records.
 */
package lenovo.com.bbs.ui.search

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.basecore.utils.ToastUtils

import android.widget.EditText

import lenovo.com.bbs.BBSDetailActivity
import lenovo.com.bbs.BaseActivity
import lenovo.com.bbs.R
import lenovo.com.bbs.adapter.SearchListAdapter
import lenovo.com.bbs.bean.SearchRecord
import lenovo.com.bbs.bean.SearchResultBean
import lenovo.com.bbs.presenter.EndLessOnScrollListener
import lenovo.com.bbs.ui.search.presenter.BsSearchPresenter
import lenovo.com.bbs.ui.search.view.SearchView

class SearchTopicActivity : BaseActivity(), View.OnClickListener, SearchView, BGAOnItemChildClickListener {
    private val recycle_history: RecyclerView get() = findViewById(R.id.recycle_history)
    private val flow_view: ViewGroup get() = findViewById(R.id.flow_view)
    private val et_title_search_content: EditText get() = findViewById(R.id.et_title_search_content)
    private val tv_title_cancel_btn: View get() = findViewById(R.id.tv_title_cancel_btn)
    private val iv_delete_bbs: View get() = findViewById(R.id.iv_delete_bbs)
    private val ll_history_view: View get() = findViewById(R.id.ll_history_view)
    private lateinit var presenter: BsSearchPresenter
    /**
     * Keywords ordered most recent first and capped at five by search; the tags in flow_view
     * follow this order.
     */
    private val history = ArrayList<String>()

    private val dataList = mutableListOf<SearchRecord>()
    private lateinit var adapter: SearchListAdapter
    private lateinit var footer1Tv: TextView
    /**
     * Page number sent to the server: set to 1 when searching from the editor, raised by the
     * scroll listener, and read by listResult to choose between replacing and appending.
     */
    internal var page = 1
    internal var keyWord = ""
    override fun layoutId(): Int = R.layout.bbs_activity_search

    override fun initData() {

        val string = PreferencesUtils.getStringValue("bbs_search_h", this)
        val listType = object : TypeToken<List<String>>() {}.type
        val list = Gson().fromJson<List<String>>(string, listType)
        // Gson may return null here, so the list is added only when present.
        if (list != null)
            history.addAll(list)
        setView()

        presenter = BsSearchPresenter()
        presenter.mView = this

        adapter = SearchListAdapter(recycle_history)
        adapter.setOnItemChildClickListener(this)
        adapter.setData(dataList)
        // getFootView also assigns the lateinit footer1Tv, so this call must run before any
        // listResult that writes the footer.
        adapter.addFooterView(getFootView())
        recycle_history.adapter = adapter.headerAndFooterAdapter
        recycle_history.addOnScrollListener(object : EndLessOnScrollListener(recycle_history.layoutManager as LinearLayoutManager?) {
            override fun onLoadMore(currentPage: Int) {

                Log.i("tag", "currentPage:$currentPage")
                val layoutManager = recycle_history.layoutManager as LinearLayoutManager
                // One is subtracted to discount the footer row. For example, one record plus the
                // footer gives 1 - 1 = 0, so no further page is requested.
                val last = layoutManager.findLastVisibleItemPosition() - 1
                Log.i("tag", "last:$last")
                if (last > 0) {
                    // page is increased before searchServer so the request asks for the next page
                    // and listResult appends to the list.
                    page++
                    searchServer(keyWord)
                }
            }
        })

    }

    private fun setView() {
        for (str in history) {
            // With attachToRoot set to false, the inflated tag view itself is returned, then cast
            // to TextView and added by hand.
            val inflate = LayoutInflater.from(this).inflate(R.layout.water_fall_textview, flow_view, false)
            (inflate as TextView).text = str
            // Tapping a tag runs the search again with that keyword, which moves it to the front
            // of the history.
            inflate.setOnClickListener { search(str) }
            flow_view.addView(inflate)
        }


    }

    override fun initView() {
        tv_title_cancel_btn.setOnClickListener(this)
        iv_delete_bbs.setOnClickListener(this)
        et_title_search_content.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Log.i("bbs", "search")
                val it = et_title_search_content.text.toString()
                if (it.isEmpty()) {
                    ToastUtils.getInstance().showShort(this, R.string.bbs_content_empty_hint)
                } else {
                    page = 1
                    search(it)
                }
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(et_title_search_content.applicationWindowToken, 0)
                // Returning true consumes the search action; any other action returns false and
                // keeps the default handling.
                true
            } else {
                false
            }
        }
    }

    private fun search(it: String) {
        et_title_search_content.setText(it)
        Log.i("tag", "for:$it")
        keyWord = it
        // For example, history [a,b,c,d,e] and a search for f gives [f,a,b,c,d,e], and e is then
        // dropped. A search for c gives [c,a,b,d,e] with no trimming.
        if (history.contains(it)) {
            history.remove(it)
        }
        history.add(0, it)
        if (history.size > 5) {
            history.removeAt(history.size - 1)
        }
        // The tags are rebuilt from history so the view matches the new order.
        flow_view.removeAllViews()
        setView()
        // The history is saved as a JSON array under the same key that initData reads.
        PreferencesUtils.saveKeyValue("bbs_search_h", Gson().toJson(history), this)
        searchServer(it)
    }

    internal fun searchServer(it: String) {
        presenter.search("0", it, page.toString())
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_title_cancel_btn -> {
                finish()
            }
            R.id.iv_delete_bbs -> {
                // Clearing stores an empty string instead of removing the key, and the in-memory
                // list and tags are emptied as well.
                PreferencesUtils.saveKeyValue("bbs_search_h", "", this)
                flow_view.removeAllViews()
                history.clear()
            }
        }
    }

    override fun listResult(result: SearchResultBean) {
        // Any response, successful or not, hides the history panel.
        ll_history_view.visibility = View.GONE
        if (result.code == 200) {
            // On page 1 the list is cleared in both branches, so an empty first page empties the
            // results, while an empty later page keeps what is already shown.
            if (result.detail.records != null && result.detail.records.size > 0) {
                if (page == 1) {
                    dataList.clear()
                }
                dataList.addAll(result.detail.records)
            } else {
                if (page == 1) {
                    dataList.clear()
                }
            }
            adapter.setKeyCode(keyWord)
            adapter.setData(dataList)
            recycle_history.visibility = View.VISIBLE
            // Fewer than 20 records, with a null list counted as 0, is treated as the last page,
            // and the footer shows its no-more text.
            if ((result.detail.records?.size ?: 0) < 20) {
                footer1Tv.text = "无更多"
            }

        } else {
            // For a non-200 code, the first page only reveals the list, while a later page marks
            // the footer as finished.
            if (page == 1) {
                recycle_history.visibility = View.VISIBLE
            } else {
                footer1Tv.text = "无更多"
            }
        }
    }

    private fun getFootView(): TextView {
        footer1Tv = TextView(mContext)
        footer1Tv.gravity = Gravity.CENTER
        footer1Tv.setPadding(30, 20, 30, 20)
        footer1Tv.text = "加载中..."
        footer1Tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return footer1Tv
    }

    /**
     * Returns this activity as the view's context.
     */
    override fun getMContext(): SearchTopicActivity = this

    /**
     * The loading and error callbacks do nothing on this screen.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onError(error: String) {
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        when (childView?.id) {
            R.id.ll_root -> {
                // The tapped record's id is passed to BBSDetailActivity under the extra key "id".
                var id = dataList[position].id

                val intent = Intent(this@SearchTopicActivity, BBSDetailActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)

            }


        }


    }


}
