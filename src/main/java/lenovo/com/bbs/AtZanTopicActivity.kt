/*
 * Paged list of the user's comment, mention or like notifications, chosen by the "type" intent
 * extra (0, 1 or 2), with a mark-all-read action in the title bar. initData sets the title and
 * requests page 1. initView builds the adapter with a footer and a scroll listener that requests
 * the next page. The presenter answers through detailResult, readResult or onError. page, isOnLoad
 * and loadingMore track paging together: page is advanced before each load-more request and rolled
 * back when that request fails, and isOnLoad turns false once a short or empty page arrives.
 */
package lenovo.com.bbs

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.lenovo.basecore.utils.ToastUtils

import java.util.ArrayList

import lenovo.com.bbs.adapter.AtZanTopicAdapter
import lenovo.com.bbs.bean.AtZanResponseBean
import lenovo.com.bbs.bean.AtZanResponseRecord
import lenovo.com.bbs.bean.ResponseBean
import lenovo.com.bbs.presenter.AtZanCommentPresenter
import lenovo.com.bbs.presenter.EndLessOnScrollListener
import lenovo.com.bbs.presenter.view.AtCommentZanView
import lenovo.com.bbs.utils.LoadingDialog

class AtZanTopicActivity : AppCompatActivity(), AtCommentZanView, BGAOnItemChildClickListener,View.OnClickListener{
    var type = 0
    /**
     * 1-based page number, sent as a string with each getList call.
     */
    var page = 1
    /**
     * Stays true while more pages may exist; once false, scrolling no longer requests pages.
     */
    var isOnLoad = true
    /**
     * True only while a load-more request is in flight, so onError knows whether to undo the page
     * increment.
     */
    private var loadingMore = false

    private lateinit var adapter: AtZanTopicAdapter
    private val listData: MutableList<AtZanResponseRecord> = ArrayList()
    private lateinit var footer1Tv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initData()
        initView()
    }

    open fun layoutId(): Int {
        return R.layout.layout_bbs_atzan_my
    }

    lateinit var presenter: AtZanCommentPresenter
    private var loadingDialog: LoadingDialog? = null

    open fun initData() {
        // Values other than 0, 1 or 2 leave the layout's title unchanged but are still passed to
        // the presenter.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            findViewById<TextView>(R.id.tv_main_title).text =getString(R.string.bbs_comment_my)
        } else if (type == 1) {
            findViewById<TextView>(R.id.tv_main_title).text =getString(R.string.bbs_at_my)

        } else if (type == 2) {
            findViewById<TextView>(R.id.tv_main_title).text =getString(R.string.bbs_zan_my)
        }

        findViewById<TextView>(R.id.tv_main_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_main_right).text = "全部已读"
        findViewById<TextView>(R.id.tv_main_right).setOnClickListener(this)

        presenter = AtZanCommentPresenter()
        presenter.mView = this

        // The page 1 request goes out before initView creates adapter and footer1Tv, so
        // detailResult depends on both existing by the time a result is delivered.
        presenter.getList(page.toString(), type)
    }

    open fun initView() {
        adapter = AtZanTopicAdapter(findViewById<RecyclerView>(R.id.recycle_atzan_my))
        adapter.setOnItemChildClickListener(this)

        adapter.setData(listData)
        // The footer is the loading TextView from getFootView; the RecyclerView is given the
        // wrapping adapter rather than adapter itself so that the footer is shown.
        adapter.addFooterView(getFootView())
        findViewById<RecyclerView>(R.id.recycle_atzan_my).adapter = adapter.headerAndFooterAdapter

        findViewById<RecyclerView>(R.id.recycle_atzan_my).addOnScrollListener(object :
            EndLessOnScrollListener(findViewById<RecyclerView>(R.id.recycle_atzan_my).layoutManager as LinearLayoutManager) {
            override fun onLoadMore(currentPage: Int) {
                Log.i("tag", "currentPage:" + currentPage);
                //最后一个可见item位置 -1
                val last: Int =
                    (findViewById<RecyclerView>(R.id.recycle_atzan_my).layoutManager as LinearLayoutManager).findLastVisibleItemPosition() -1
                Log.i("tag", "last:" + last);
                if (last > 0) {
                    if (isOnLoad) {
                        if (presenter != null) {
                            // page is raised before the request; onError, or a non-200
                            // detailResult, lowers it again.
                            page++
                            loadingMore = true
                            presenter.getList(page.toString(), type)
                        }
                    }
                }

            }
        })


        findViewById<LinearLayout>(R.id.ll_main_left).setOnClickListener {
            finish()
        }
    }

    open override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    open override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    open override fun onError(error: String) {
        // A failed first-page load leaves page at 1, since loadingMore is false at that point.
        if (loadingMore) {
            loadingMore = false
            page--
        }
    }

    override fun detailResult(result: AtZanResponseBean) {
        // Responses with a non-200 code leave the list as it is and restore the page counter.
        loadingMore = false
        if (result.code!=200&&page>1){
            page--
        }
        if (result.code==200){
            val returnRecord=result.detail?.records
            if (returnRecord!=null&&returnRecord.isNotEmpty()){
                //第一页时替换，之后的页追加
                if (page==1){
                    listData.clear()
                }
                listData.addAll(returnRecord)
                adapter.setData(listData)
                adapter.type = type
                findViewById<RecyclerView>(R.id.recycle_atzan_my).visibility=View.VISIBLE

                // Fewer than 20 records marks the last page: for example, a second page of 7 items
                // is appended, then loading stops and the footer switches from loading to no more.
                if (returnRecord.size<20){
                    isOnLoad=false
                    footer1Tv.setText("无更多")
                }
            }else{
                // An empty first page shows the empty view instead of the list; an empty later
                // page only ends paging.
                if (page==1){
                    findViewById<View>(R.id.view_empty_my).visibility=View.VISIBLE
                    findViewById<RecyclerView>(R.id.recycle_atzan_my).visibility=View.GONE
                }else{
                    isOnLoad=false
                    footer1Tv.setText("无更多")
                }
            }
        }
    }

    override fun readResult(result: ResponseBean) {
        // On success every loaded item is marked read locally instead of the list being reloaded.
        if (result.code==200){
            ToastUtils.getInstance().showShort(this,R.string.bbs_read)
            for (bean in listData){
                bean.read=true
            }
            adapter.notifyDataSetChangedWrapper()
        }else{
            ToastUtils.getInstance().showShort(this,R.string.bbs_read_fali)
        }
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        when (childView?.id) {
            R.id.ll_root -> {
                val intent = Intent(getMContext(), BBSDetailActivity::class.java).apply {
                    // position is used directly as an index into listData.
                    putExtra("id", listData[position].id)
                    putExtra("atzan",true)
                }
                startActivity(intent)
                //同一话题全部标为已读，去除小点
                for (bean in listData){
                    if (listData[position].topicId==bean.topicId){
                        bean.read=true
                    }
                }
                adapter.notifyDataSetChangedWrapper()
            }

        }
    }

    private fun getFootView(): TextView {
        footer1Tv = TextView(getMContext())
        footer1Tv.gravity = Gravity.CENTER
        footer1Tv.setPadding(30, 20, 30, 20)
        footer1Tv.text = "加载中..."
        footer1Tv.setLayoutParams(
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        )
        return footer1Tv
    }

    override fun onClick(p0: View?) {
        p0?.let {
            when(it.id){
                R.id.tv_main_right->{
                    // The presenter gets type shifted by one, so types 0, 1 and 2 are sent as "1",
                    // "2" and "3".
                    presenter.read((type+1).toString())
                }
            }
        }
    }

    override fun getMContext(): AtZanTopicActivity {
        return this
    }
}
