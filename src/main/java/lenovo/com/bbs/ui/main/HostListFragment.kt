/*
 * Shows a paged list of topic records for one section type and module, fetched through
 * BsTopicListPresenter and drawn by BBSHostListAdapter with a text footer. onActivityCreated
 * builds the adapter and scroll listener, then creates the presenters and asks for page 1.
 * listResult appends each result to the shared list. Scrolling asks for the next page until a
 * short or empty page clears isLa. Item taps open the detail, module or user screens, or send a
 * like toggle whose reply updates that row in place. Results returned by the detail screen patch,
 * recount or remove the matching record.
 */
package lenovo.com.bbs.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.donkingliang.imageselector.PreviewActivity
import com.donkingliang.imageselector.entry.Image


import lenovo.com.bbs.BBSDetailActivity
import lenovo.com.bbs.ModuleHostActivity
import lenovo.com.bbs.MyTopicActivity
import lenovo.com.bbs.R
import lenovo.com.bbs.adapter.BBSHostListAdapter
import lenovo.com.bbs.bean.BBSDetailBeanTemp
import lenovo.com.bbs.bean.OperateBean
import lenovo.com.bbs.bean.PParams
import lenovo.com.bbs.bean.Record
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.bean.TopicListBean
import lenovo.com.bbs.presenter.BBSOperatePresenter
import lenovo.com.bbs.presenter.view.ReplyView
import lenovo.com.bbs.ui.main.presenter.BsTopicListPresenter
import lenovo.com.bbs.ui.main.view.TopicListView
import lenovo.com.bbs.utils.OnLoadMoreListener

class HostListFragment : Fragment(), TopicListView, ReplyView, BGAOnItemChildClickListener, BBSHostListAdapter.ImgOnClickListener {
    /**
     * These getters look the view up again on every access through requireView, so they only work
     * while the fragment's view exists; outside that window requireView throws.
     */
    private val recycle_bbs_host: RecyclerView get() = requireView().findViewById(R.id.recycle_bbs_host)
    private val view_empty_list_host: View get() = requireView().findViewById(R.id.view_empty_list_host)

    /**
     * Section code passed to the presenter and adapter, and forwarded to the detail screen.
     */
    private var type: String = "0"
    private var moduleCode: String = ""
    private var moduleName: String = ""
    /**
     * One-based page number: it is raised before a load-more request and lowered again by onError
     * if that request fails.
     */
    private var page: Int = 1

    private lateinit var presenter: BsTopicListPresenter
    private lateinit var adapter: BBSHostListAdapter
    private lateinit var operatePresenter: BBSOperatePresenter

    /**
     * The backing list is shared: listResult appends to it, the adapter receives it through
     * setData, and the click handlers use the position they receive directly as an index into it.
     */
    private var list: MutableList<Record> = mutableListOf()

    private lateinit var footer1Tv: TextView

    /**
     * Controls load-more; it is set to false once a page comes back short or empty, and nothing in
     * this class sets it back to true.
     */
    private var isLa = true

    /**
     * True only while a load-more request is pending, so onError knows whether to undo the page
     * increment; the first load from initData leaves it false.
     */
    private var pageLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString on a missing argument gives the text "null", not an empty string.
        type = arguments?.getString(ARG_SECTION_NUMBER).toString()
        moduleCode = arguments?.getString(MODULECODE).toString()
        moduleName = arguments?.getString(MODULENAME).toString()
        Log.i("HostListFragment", "onCreate")
    }

    private lateinit var pageViewModel: PageViewModel

    private fun initView() {
        Log.i("HostListFragment", "initView")
        // The RecyclerView gets headerAndFooterAdapter, which wraps the data rows together with
        // the footer built by getFootView.
        adapter = BBSHostListAdapter(recycle_bbs_host)
        adapter.setType(type)
        adapter.setImgOnClickListener(this)
        adapter.setOnItemChildClickListener(this)
        adapter.setData(list)
        // getFootView also assigns footer1Tv, which listResult rewrites later, so this must run
        // before any result arrives.
        adapter.addFooterView(getFootView())
        recycle_bbs_host.adapter = adapter.headerAndFooterAdapter
        recycle_bbs_host.addOnScrollListener(object : OnLoadMoreListener() {
            override fun onLoading(countItem: Int, lastItem: Int) {
                Log.i("tag", "countItem:" + countItem + "lastItem:" + lastItem)
                // The page is raised before the request so the presenter receives the next number;
                // for example, after page 1 the first trigger requests "2".
                if(isLa){
                    page++
                    pageLoading = true
                    presenter.getModuleList(moduleCode, type, page.toString())
                }
            }
        })

    }

    private fun initData() {
        // Both presenters get this fragment as their view, so their callbacks (listResult,
        // onError, zanSuccess) arrive here.
        presenter = BsTopicListPresenter()
        presenter.mView = this

        operatePresenter = BBSOperatePresenter()
        operatePresenter.mView = this

        // The first request uses page 1 with pageLoading still false, so if it fails page stays at
        // 1.
        presenter.getModuleList(moduleCode, type, page.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i("HostListFragment", "setUserVisibleHint")

    }

    /**
     * This runs after onCreateView, so the requireView lookups succeed here; initView must come
     * before initData so the adapter and footer exist when results arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("HostListFragment", "onActivityCreated")
        initView()
        initData()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Only a failed load-more is rolled back, so the next scroll retries the same page: if page 3
     * fails, page returns to 2 and the next trigger requests 3 again.
     */
    override fun onError(error: String) {
        if (pageLoading) {
            page--
            pageLoading = false
        }
    }

    override fun listResult(result: TopicListBean) {
        // This is cleared first so every response ends the pending state; a code other than 200 is
        // otherwise ignored and page keeps its advanced value.
        pageLoading = false

        result?.let {
            when (result.code) {
                200 -> {
                    if (null != result.detail?.records && result.detail?.records!!.isNotEmpty()) {
                        list.addAll(result.detail.records!!)
                        adapter.setData(list)
                        recycle_bbs_host?.visibility = View.VISIBLE
                        // A page with fewer than 21 records is treated as the last one: 15 records
                        // on page 2 switch the footer to the no-more text and stop loading, while
                        // 21 records keep loading enabled.
                        if (result.detail.records.size < 21) {
                            footer1Tv.text = "无更多"
                            isLa = false
                        }
                    } else {
                        // Any empty page in module mode, not only the first, switches a hosting
                        // ModuleHostActivity to tab 1.
                        if (moduleCode.isNotBlank() && activity is ModuleHostActivity) {
                            (activity as ModuleHostActivity).changeTab(1)
                        }
                        // An empty first page shows the empty-state view instead of the list; an
                        // empty later page only ends paging.
                        if (1 == page) {
                            view_empty_list_host?.visibility = View.VISIBLE
                            recycle_bbs_host?.visibility = View.GONE
                        } else {
                            footer1Tv.text = "无更多"
                            isLa = false
                        }
                    }
                }
            }
        }

    }

    override fun replySuccess(result: BBSDetailBeanTemp) {
    }


    /**
     * Finds the record at op.position, flips its like flag locally, takes the count from the
     * server reply and refreshes only that row; the return exits zanSuccess after the first match.
     */
    override fun zanSuccess(result: OperateBean) {
        result?.let { op ->
            when (op.code) {
                200 -> {
                    list.forEachIndexed { index, item ->
                        if (index == op.position) {
                            item.is_thump_up = if(item.is_thump_up == 0) 1 else 0
                            item.thump_up_count = op.detail.num
                            adapter.notifyItemChangedWrapper(index)
                            return
                        }
                    }

                }
            }
        }

    }

    override fun collectSuccess(result: OperateBean) {

    }

    companion object {
        /**
         * The fragment argument representing the section number for the fragment.
         */
        private const val ARG_SECTION_NUMBER = "section_number"
        private const val MODULECODE = "moduleCode"
        private const val MODULENAME = "ModuleName"

        /**
         * Returns a new instance of this fragment for the given section
         * type and module.
         */
        @JvmStatic
        fun newInstance(
            type: String,
            moduleCode: String,
            moduleName: String
        ): HostListFragment {

            // The values are stored as fragment arguments and read back in onCreate.
            return HostListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SECTION_NUMBER, type)
                    putString(MODULECODE, moduleCode)
                    putString(MODULENAME, moduleName)
                }
            }
        }
    }

    override fun getMContext(): Context {
        // The !! throws if the fragment is not attached to an activity.
        return activity!!
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
        when (childView?.id) {
            R.id.ll_root -> {
                val topicId = list[position].id
                val intent =
                    Intent(getMContext(), BBSDetailActivity::class.java)
                intent.putExtra("id", topicId)
                intent.putExtra("type", type)
                // Request code 1111 is matched in onActivityResult to apply the edits, counts or
                // deletion reported by the detail screen.
                startActivityForResult(intent, 1111)
            }
            R.id.tv_mudle_name -> {
                val code = list[position].module_code
                val intent = Intent(getMContext(), ModuleHostActivity::class.java)
                intent.putExtra("moduleCode", code)
                intent.putExtra("moduleName", list[position].moduleName)
                startActivity(intent)
            }
            R.id.iv_header_bbs -> {
                val intent = Intent(getMContext(), MyTopicActivity::class.java)
                intent.putExtra("userId", list[position].topic_user_id)
                startActivity(intent)

            }
            R.id.ll_zan_host_item -> {
                // The requested value is the opposite of the current state (1 means liked);
                // position travels with the request so zanSuccess can find the row.
                val zan = if (list[position].is_thump_up == 1) 0 else 1
                operatePresenter.zan(list[position].id, zan, 0, position)
            }
        }
    }

    /**
     * The footer starts with the loading text, and listResult replaces it with the no-more text;
     * the padding values are in pixels.
     */
    private fun getFootView(): TextView {
        footer1Tv = TextView(getMContext())
        footer1Tv.gravity = Gravity.CENTER
        footer1Tv.setPadding(30, 20, 30, 20)
        footer1Tv.text = "加载中..."
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        footer1Tv.layoutParams = layoutParams
        return footer1Tv
    }

    override fun onImgClick(i: Int, imgList: Array<out String>) {
        val info: ArrayList<Image> = ArrayList()
        // Empty URLs are left out of the preview, so the tapped index is reduced by the number of
        // empty entries before it: for ["a","","b"] with i=2, one empty entry precedes it, giving
        // index 1, which is "b" in info.
        imgList.forEach {
            if (it.isNotEmpty()) {
                info.add(Image(it, 0L, "", "", null))
            }
        }
        PreviewActivity.openActivity(
            activity,
            info,
            info,
            true,
            0, i - imgList.take(i).count { it.isEmpty() },
            true
            , true
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the detail screen opened with 1111 that carries data is handled;
        // the three blocks below are independent and can all apply.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && null != data) {
            val resParcelableArrayList = data.getParcelableArrayListExtra<PParams>("data")
            val editData = data.getParcelableExtra<Parcelable>("editData");
            if (null != editData) {
                Log.i("onActivityResult", "editData:$editData")
                list.forEachIndexed { i, recode ->
                    editData as TopicDraftBean
                    // Records whose id equals the draft's appKey get the edited files, text and
                    // module copied in, and each one is refreshed.
                    if (recode.id == editData.appKey) {
                        recode.files = editData.files
                        recode.content = editData.content
                        recode.title = editData.title
                        recode.module_code = editData.moduleCode
                        recode.moduleName = editData.moduleName
                        adapter.notifyItemChangedWrapper(i)
                    }
                }
            }

            // The first entry's id picks the record; each entry then sets the comment count (type
            // 0) or the like count (type 1), and other types are ignored.
            if (null != resParcelableArrayList && resParcelableArrayList.size > 0) {
                list.forEachIndexed { i, recode ->
                    if (recode.id == resParcelableArrayList[0].id) {
                        resParcelableArrayList.forEach {
                            when (it.type) {
                                0 -> recode.comment_count = it.num
                                1 -> recode.thump_up_count = it.num
                                else -> {
                                }
                            }
                        }
                        adapter.notifyItemChangedWrapper(i)
                    }
                }
            }

            // Deletion needs both extras; the first record with the matching id is removed, the
            // adapter is reset, and the immediate return ends the loop right after removeAt.
            if (data.hasExtra("delete") && data.hasExtra("id")) {
                list.forEachIndexed { i, re ->
                    val deletedId = data.getStringExtra("id")
                    if (re.id == deletedId) {
                        list.removeAt(i)
                        adapter.setData(list)
                        return
                    }
                }
            }

        }
    }

}
