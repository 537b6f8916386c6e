/*
 * Shows a paged list of Record items fetched through getMyCollectList and grows the list as the
 * user scrolls. BsTopicListPresenter holds this activity as mView and reports each page back
 * through listResult or onError. listResult appends the records to listData and pushes them to
 * MyCollectAdapter. The scroll listener and these callbacks share the page counter, the isOnLoad
 * flag and the footer TextView. Tapping a row's ll_root child opens BBSDetailActivity with that
 * record's id.
 */
package lenovo.com.bbs

import android.os.Bundle
import android.util.Log
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils

import lenovo.com.bbs.adapter.MyCollectAdapter
import lenovo.com.bbs.bean.Record
import lenovo.com.bbs.bean.TopicListBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.presenter.EndLessOnScrollListener
import lenovo.com.bbs.ui.main.presenter.BsTopicListPresenter
import lenovo.com.bbs.ui.main.view.TopicListView
import lenovo.com.bbs.utils.LoadingDialog

class MyCollectActivity : AppCompatActivity(), BGAOnItemChildClickListener, TopicListView {
    private lateinit var presenter: BsTopicListPresenter
    private lateinit var adapter: MyCollectAdapter
    private var loadingDialog: LoadingDialog? = null
    /**
     * Page numbers start at 1 and hold the last page requested. onLoadMore raises it and onError
     * lowers it, so a failed page is asked for again.
     */
    private var page = 1
    private lateinit var footer1Tv: TextView
    /**
     * Stays true until a page comes back short or empty. Once it is false, scrolling never
     * requests another page.
     */
    private var isOnLoad = true
    /**
     * Holds every record received so far, with pages appended in arrival order. Item clicks index
     * into it by position.
     */
    private var listData = mutableListOf<Record>()
    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initData()
        initView()
    }

    fun layoutId(): Int {
        return R.layout.layout_bbs_atzan_my
    }

    fun initData() {
        presenter = BsTopicListPresenter()
        presenter.mView = this
        presenter.getMyCollectList(page.toString())
        val bean = GsonUtils.getBean(
            PreferencesUtils.getStringValue("bbs_user_info", mContext),
            UserBean::class.java
        )
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.bbs_collect_my)
    }

    fun initView() {
        adapter = MyCollectAdapter(findViewById(R.id.recycle_atzan_my))
        adapter.setOnItemChildClickListener(this)
        adapter.setData(listData)
        // footView's getter builds a new TextView on each read and stores it in footer1Tv. This
        // single read is therefore the footer that listResult later updates.
        adapter.addFooterView(footView)
        // The RecyclerView gets the wrapping adapter that carries the footer, not MyCollectAdapter
        // itself.
        findViewById<RecyclerView>(R.id.recycle_atzan_my).adapter = adapter.headerAndFooterAdapter
        findViewById<RecyclerView>(R.id.recycle_atzan_my).addOnScrollListener(object :
            EndLessOnScrollListener((findViewById<RecyclerView>(R.id.recycle_atzan_my).layoutManager as LinearLayoutManager)) {
            override fun onLoadMore(currentPage: Int) {
                Log.i("tag", "currentPage:$currentPage")
                // One is subtracted from the last visible position. For example, a last visible
                // position of 1 gives 0, which does not trigger a load.
                val last = (findViewById<RecyclerView>(R.id.recycle_atzan_my).layoutManager as LinearLayoutManager).findLastVisibleItemPosition() - 1
                Log.i("tag", "last:$last")
                if (last > 0 && isOnLoad) {
                    page++
                    presenter.getMyCollectList(page.toString())
                }
            }
        })
        findViewById<LinearLayout>(R.id.ll_main_left).setOnClickListener {
            finish()
        }
    }


    /**
     * Only code 200 is handled and other codes are ignored. A page with fewer than 20 records is
     * treated as the last one. For example, 12 records are appended, then paging stops and the
     * footer text changes.
     */
    override fun listResult(result: TopicListBean) {
        if (result.code == 200) {
            if (result.detail != null && result.detail.records != null && result.detail.records.size > 0) {
                listData.addAll(result.detail.records)
                adapter.setData(listData)
                findViewById<RecyclerView>(R.id.recycle_atzan_my)?.visibility = View.VISIBLE
                if (result.detail.records.size < 20) {
                    isOnLoad = false
                    footer1Tv.text = "无更多"
                }
            } else {
                // An empty first page swaps the list for the empty view. An empty later page only
                // ends paging.
                if (page == 1) {
                    findViewById<View>(R.id.view_empty_my).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycle_atzan_my).visibility = View.GONE
                } else {
                    isOnLoad = false
                    footer1Tv.text = "无更多"
                }
            }
        }
    }

    override fun onError(error: String) {
        // Steps back so the next load-more requests the failed page again. For example, a failure
        // on page 3 leaves page at 2, and the retry asks for 3. Page 1 is never lowered.
        if (page > 1) {
            page--
        }

    }

    override fun showLoading() {
        // The dialog is created on first use and reused for every later show and dismiss.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        if (childView != null && childView.id == R.id.ll_root) {
            val intent = Intent(mContext, BBSDetailActivity::class.java)
            // The adapter's position is used directly as an index into listData.
            val record = listData[position]
            intent.putExtra("id", record?.id)
            startActivity(intent)
        }
    }

    /**
     * Supplies mContext, which this class uses to build intents and the footer view and to read
     * preferences.
     */
    override fun getMContext(): MyCollectActivity {
        return this
    }

    private val footView: TextView
        get() {
            footer1Tv = TextView(mContext)
            footer1Tv!!.gravity = Gravity.CENTER
            footer1Tv!!.setPadding(30, 20, 30, 20)
            footer1Tv!!.text = "加载中..."
            //设置布局参数
            footer1Tv!!.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return footer1Tv!!
        }
}
