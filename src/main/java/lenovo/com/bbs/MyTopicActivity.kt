/*
 * Shows a user's topic history as sections of records with a profile header, loading more pages as
 * the list scrolls. onCreate styles the status bar, then initData reads the userId extra, points
 * both presenters back at this activity and requests page 1 and the profile, and initView builds
 * the adapter, footer and scroll listener. Results come back through listResult and detailResult,
 * and listResult needs the adapter and footer that initView creates after those requests go out.
 * The page and isOnLoad fields are shared: the scroll listener advances the page, and listResult
 * stops paging when a short or empty page arrives.
 */
package lenovo.com.bbs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener

import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils

import android.widget.ImageView

import lenovo.com.bbs.adapter.HistTopicListAdapter
import lenovo.com.bbs.bean.HisTopicRecord
import lenovo.com.bbs.bean.HisTopicResult
import lenovo.com.bbs.bean.TempHisTopicBean
import lenovo.com.bbs.bean.TopicDraftBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.bean.UserDetailBean
import lenovo.com.bbs.presenter.EndLessOnScrollListener
import lenovo.com.bbs.presenter.HisTopicPresenter
import lenovo.com.bbs.presenter.UserDetailPresenter
import lenovo.com.bbs.presenter.view.HisTopicView
import lenovo.com.bbs.presenter.view.UserView
import lenovo.com.bbs.utils.CUtils
import lenovo.com.bbs.utils.LoadingDialog

class MyTopicActivity : AppCompatActivity(), HisTopicView, BGAOnItemChildClickListener,UserView, HistTopicListAdapter.OnItemOnClickListener {
    /**
     * Each of these getters calls findViewById on every access, so nothing is cached and each read
     * looks the view up again.
     */
    private val ll_main_left: View get() = findViewById(R.id.ll_main_left)
    private val tv_main_left_txt: TextView get() = findViewById(R.id.tv_main_left_txt)
    private val tv_main_title: TextView get() = findViewById(R.id.tv_main_title)
    private val recycle_topic_my: RecyclerView get() = findViewById(R.id.recycle_topic_my)
    private val view_empty_my_bbs: View get() = findViewById(R.id.view_empty_my_bbs)
    private val iv_header_my: ImageView get() = findViewById(R.id.iv_header_my)
    private val tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
    private val tv_user_bumen: TextView get() = findViewById(R.id.tv_user_bumen)
    private val tv_count_topic: TextView get() = findViewById(R.id.tv_count_topic)
    private val tv_count_comment: TextView get() = findViewById(R.id.tv_count_comment)
    private val tv_zan_count_my: TextView get() = findViewById(R.id.tv_zan_count_my)
    private lateinit var adapter: HistTopicListAdapter
    private val listData: MutableList<TempHisTopicBean> = ArrayList()
    /**
     * Stays null when no draft is saved in preferences, which also keeps the draft section out of
     * the list.
     */
    private var draftBean : TopicDraftBean ? = null

    private lateinit var footer1Tv: TextView
    /**
     * The page number of the last request, starting at 1 and raised by one for each load-more
     * request.
     */
    var page: Int = 1
    /**
     * Set to false once a page comes back short or empty, after which scrolling requests no
     * further pages.
     */
    var isOnLoad: Boolean = true
    lateinit var topicPresenter: HisTopicPresenter
    private lateinit var userPresenter: UserDetailPresenter
    /**
     * Defaults to empty when the intent has no userId extra, and that empty id is still sent to
     * both presenters.
     */
    var userId = ""
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initState()
        setContentView(layoutId())
        initData()
        initView()
    }

    fun layoutId() : Int{
        return R.layout.layout_my_bbs
    }

    @SuppressLint("SetTextI18n")
    fun initData(){
        userId = intent.getStringExtra("userId") ?:""
        topicPresenter = HisTopicPresenter()
        userPresenter = UserDetailPresenter()
        topicPresenter.mView = this
        userPresenter.mView = this
        // Both requests go out before initView creates the adapter and footer that listResult
        // writes to.
        topicPresenter.getList(userId,page.toString())
        userPresenter.getUserDetail(userId)
        // The cached user info is compared with the requested id to tell whether the screen shows
        // the signed-in user's own topics.
        val uBean = GsonUtils.getBean(PreferencesUtils.getStringValue("bbs_user_info",mContext),UserBean::class.java)
        // Viewing one's own topics
        if(userId == uBean.userId){
            tv_main_left_txt.visibility = View.VISIBLE
            tv_main_title.text = "我的帖子"
        }

        // A saved draft is read only once, here, so a draft saved later does not appear until the
        // activity is created again.
        val s = PreferencesUtils.getStringValue("draft", this)
        if(!TextUtils.isEmpty(s)){
            draftBean = GsonUtils.getBean(s, TopicDraftBean::class.java)
        }

    }

    // Builds the draft section holding a single record with the saved draft's title
    private fun tempHisTopicBean() : TempHisTopicBean{
        // Every field except the title is blank or zero, so the record has no content and onClick
        // treats it as a draft.
        val hisTopicRecord = HisTopicRecord("",0,"","",false,"","","","","",0,"",draftBean?.title,"","","",0)
        val hisTopicRecords : MutableList<HisTopicRecord> = ArrayList()
        hisTopicRecords.add(hisTopicRecord)
        // The section key is empty, and the draft label is passed where transData passes the first
        // record's date.
        return TempHisTopicBean("","草稿",hisTopicRecords)
    }

    fun initView(){
        adapter =  HistTopicListAdapter(recycle_topic_my)
        adapter.setItemOnClickListener(this)
        adapter.setData(listData)
        adapter.addFooterView(getFootView())
        // The wrapping adapter is attached instead of the plain one so that the footer added above
        // is shown.
        recycle_topic_my.adapter = adapter.headerAndFooterAdapter

        // The cast fails if the RecyclerView has no LinearLayoutManager by this point.
        recycle_topic_my.addOnScrollListener(object : EndLessOnScrollListener(recycle_topic_my.layoutManager as LinearLayoutManager){
            override fun onLoadMore(currentPage: Int) {
                // The listener's currentPage is only logged, and the page sent to the presenter
                // comes from this activity's own counter.
                Log.i("tag","currentPage:$currentPage")
                val layoutManager = recycle_topic_my.layoutManager as LinearLayoutManager
                val last = layoutManager.findLastVisibleItemPosition()
                Log.i("tag","last:${last-1}")
                // A load needs the last visible position to be at least 2. For example, if last is
                // 1 then last - 1 is 0 and nothing is requested.
                if(last - 1 > 0 && isOnLoad) {
                    page++
                    topicPresenter.getList(userId, page.toString())
                }
            }
        })
        ll_main_left.setOnClickListener {
            finish()
        }
    }

    fun initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

    }

    override fun listResult(result: HisTopicResult) {
        if(result.code == 200){
            // The first branch runs only when the page has at least one record.
            if(result.detail?.records != null && !result.detail?.records.isNullOrEmpty()){
                val header = tempHisTopicBean()
                // The draft section is added only with page 1, so it appears once, at the top.
                if(draftBean != null && page == 1){
                    listData.add(header)
                }
                // Each page is grouped on its own and appended, so a flag whose records span pages
                // 1 and 2 ends up in two separate sections.
                listData.addAll(transData(result.detail!!.records))
                adapter.setData(listData)
                // A page of fewer than 20 records is taken as the last one. For example, 12
                // records on page 3 stop paging, and the footer switches from the loading text to
                // the no-more text.
                if(result.detail!!.records.size < 20) {
                    isOnLoad = false
                    footer1Tv.text = "无更多"
                }
            }else{
                // An empty first page swaps the list for the empty view, while an empty later page
                // only ends paging.
                if(page == 1){
                    view_empty_my_bbs.visibility = View.VISIBLE
                    recycle_topic_my.visibility = View.GONE
                }else{
                    isOnLoad = false
                    footer1Tv.text = "无更多"
                }
            }

        }
    }

    // Groups the records by their flag into sections
    fun transData(data: List<HisTopicRecord>): List<TempHisTopicBean>{
        // Records are grouped by flag. For example, flags A, B, A give two sections, with A
        // holding two records. The sections keep the order in which their flags first come.
        val map: MutableMap<String, MutableList<HisTopicRecord>> = LinkedHashMap()
        for (item in data) {
            val mapItem = map[item.flag]
            if (mapItem == null) {
                val list: MutableList<HisTopicRecord> = ArrayList()
                list.add(item)
                map[item.flag] = list
            }else{
                mapItem.add(item)
            }
        }
        val list: MutableList<TempHisTopicBean> = ArrayList()
        // Each group becomes a section whose key is the flag and whose second value is the date of
        // the group's first record.
        for ((key,value) in map){
            var found = false
            for (temp in list){
                if (temp.time_T == key){
                    found = true
                    temp.topicList.addAll(value)
                }
            }
            if (!found) {
                list.add(TempHisTopicBean(key, value[0].date, value))
            }
        }
        return list
    }

    @SuppressLint("SetTextI18n")
    override fun detailResult(result: UserDetailBean) {
        if(result.code == 200){
            tv_user_name.text = result.detail.userName
            tv_user_bumen.text = result.detail.title
            tv_count_topic.text = "发帖 ${CUtils.formatBigNum(result.detail.topicCount.toString())}"
            tv_count_comment.text = "评论 ${CUtils.formatBigNum(result.detail.commentCount.toString())}"
            tv_zan_count_my.text = "被赞 ${CUtils.formatBigNum(result.detail.thumpUpCount.toString())}"

            // The avatar is loaded only when a photo is present.
            if(result.detail.photo != null){
                CUtils.showImg(mContext,result.detail.photo,iv_header_my,R.drawable.bbs_header)
            }
        }
    }

    override fun showLoading() {
        // The dialog is created on first use and reused for later calls.
        if(loadingDialog == null){
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
       loadingDialog?.dismiss()
    }

    override fun onError(error: String) {

    }


    /**
     * Stores the footer in footer1Tv so that listResult can change its text when paging ends.
     */
    private fun getFootView(): TextView{
        footer1Tv = TextView(mContext)
        footer1Tv.gravity = Gravity.CENTER
        footer1Tv.setPadding(30, 20, 30, 20)
        footer1Tv.text = "加载中..."
        footer1Tv.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return footer1Tv
    }

    @SuppressLint("SetTextI18n")
    private fun getHeaderView(title: String): View{
        // Inflates a header with the given title, and tapping its root opens the editor with the
        // draft flag set.
        val view = LayoutInflater.from(this).inflate(R.layout.draft_my_topic_header,null)
        val titleTextView: TextView = view.findViewById(R.id.tv_time_my_title)
        titleTextView.text = title
        view.findViewById<View>(R.id.ll_header_root).setOnClickListener {
            val intent = Intent(mContext, BBSCreateActivity::class.java)
            intent.putExtra("draft",true)
            startActivity(intent)
        }
        return view
    }

    override fun onItemChildClick(parent: ViewGroup?, childView: View?, position: Int) {
    }

    // Records without content are drafts and open the editor instead of the detail page
    override fun onClick(bean: HisTopicRecord?) {
        var intent = Intent(mContext,BBSDetailActivity::class.java)
        // A null bean also counts as having no content, so it opens the editor with a null id.
        if(bean?.content.isNullOrEmpty()){
            intent = Intent(mContext,BBSCreateActivity::class.java)
            intent.putExtra("draft",true)
        }
        // The id extra is passed to whichever screen was chosen, so the draft editor receives it
        // as well.
        intent.putExtra("id",bean?.id)
        startActivity(intent)
    }

    /**
     * Presenters and the context reads above use this activity itself as the context.
     */
    override fun getMContext(): MyTopicActivity {
        return this
    }
}
