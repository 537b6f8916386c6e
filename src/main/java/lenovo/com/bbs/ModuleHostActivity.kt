/*
 * Shows one forum module's page, with its banner, its moderator list and three fixed post tabs,
 * and uses the moduleCode and moduleName read from the launching intent. initData creates two
 * presenters that hold this activity as their view and start two requests, one for the banner and
 * one for the module's details; the answers come back through bannerResult and moduleResult.
 * initView sets up the header, the click handlers and the tab pager, which is filled from the
 * local list built by getNativeData and not from the server. Button clicks go to onClick, which
 * picks the screen to open by view id.
 */
package lenovo.com.bbs

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.lenovo.basecore.utils.GlideUtils
import com.lenovo.basecore.utils.ToastUtils

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import lenovo.com.bbs.bean.BannerDataBean
import lenovo.com.bbs.bean.ModuleDetail
import lenovo.com.bbs.bean.ModuleResult
import lenovo.com.bbs.bean.ModuleResultDetail
import lenovo.com.bbs.presenter.ModuleDetailPresenter
import lenovo.com.bbs.presenter.view.BaseView
import lenovo.com.bbs.presenter.view.ModuleView
import lenovo.com.bbs.ui.main.SectionsPagerAdapter
import lenovo.com.bbs.ui.main.presenter.BsHostPresenter
import lenovo.com.bbs.ui.main.view.HostView
import lenovo.com.bbs.ui.search.SearchTopicActivity
import lenovo.com.bbs.view.banner.BannerUtil

class ModuleHostActivity : BaseActivity(), HostView, ModuleView, View.OnClickListener {
    /**
     * Each of these getters calls findViewById again on every access; no view is cached.
     */
    private val ll_main_left: View get() = findViewById(R.id.ll_main_left)
    private val tv_main_title: TextView get() = findViewById(R.id.tv_main_title)
    private val swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
    private val tabs: TabLayout get() = findViewById(R.id.tabs)
    private val bbs_viewpager: ViewPager get() = findViewById(R.id.bbs_viewpager)
    private val vp_bbs_home_banner: ViewPager get() = findViewById(R.id.vp_bbs_home_banner)
    private val ll_bbs_home_banner_dot: LinearLayout get() = findViewById(R.id.ll_bbs_home_banner_dot)
    private val iv_bbs_work_banner_default: ImageView get() = findViewById(R.id.iv_bbs_work_banner_default)
    private val iv_ban: ImageView get() = findViewById(R.id.iv_ban)
    private val flow_view_main: ViewGroup get() = findViewById(R.id.flow_view_main)
    private val cooltoolbar: View get() = findViewById(R.id.cooltoolbar)
    private val include_head: View get() = findViewById(R.id.include_head)
    private val include_head_home: View get() = findViewById(R.id.include_head_home)
    private val include_bottom: View get() = findViewById(R.id.include_bottom)
    private val ll_banzhu: View get() = findViewById(R.id.ll_banzhu)
    private val ll_bbs_create_btn: View get() = findViewById(R.id.ll_bbs_create_btn)
    private val iv_tab_more: View get() = findViewById(R.id.iv_tab_more)
    private val ll_title_search_btn: View get() = findViewById(R.id.ll_title_search_btn)
    private val iv_title_search_back: View get() = findViewById(R.id.iv_title_search_back)
    private val ll_search_bbs: View get() = findViewById(R.id.ll_search_bbs)
    private val instance by lazy { this@ModuleHostActivity }
    /**
     * This runs while the activity object is being built, so the three local tabs exist before
     * initView or initTab ever reads them.
     */
    private var moduleList: MutableList<ModuleDetail> = getNativeData()
    lateinit var presenter: BsHostPresenter
    lateinit var detailPresenter: ModuleDetailPresenter
    /**
     * This stays empty until initData fills it. initTab copies the value at the moment it is
     * called.
     */
    private var moduleCode = ""
    private var moduleName = ""
    override fun layoutId(): Int {
        return R.layout.bbs_main
    }

    override fun initData() {
        //禁止下滑刷新
        swipeRefreshLayout.isEnabled = false
        // If the extra is missing, calling toString on null gives the text "null", and that string
        // is then used as the code for the requests.
        moduleCode = intent?.extras?.getString("moduleCode").toString()
        moduleName = intent?.extras?.getString("moduleName").toString()
        Log.i("bbs", "moduleCode:$moduleCode  moduleName:$moduleName")
        presenter = BsHostPresenter()
        presenter.mView = this
        detailPresenter = ModuleDetailPresenter()
        // Both presenters get this activity as their view before any request starts, so their
        // results can call back into bannerResult, moduleResult and onError.
        detailPresenter.mView = this
        //首次进入加载数据
        presenter.getBanner(moduleCode)
        detailPresenter.getDetail(moduleCode)
    }

    override fun initView() {
        cooltoolbar.layoutParams
        //设置标题栏的背景
        cooltoolbar.setBackgroundColor(resources.getColor(R.color.title_bg))
        include_head.visibility = View.VISIBLE
        include_head_home.visibility = View.GONE
        include_bottom.visibility = View.GONE
        ll_bbs_create_btn.visibility = View.VISIBLE
        initTab()
        iv_tab_more.visibility = View.GONE
        ll_title_search_btn.setOnClickListener(this)
        iv_title_search_back.setOnClickListener(this)
        ll_search_bbs.setOnClickListener(this)
        ll_bbs_create_btn.setOnClickListener(this)
        tv_main_title.text = moduleName
        ll_main_left.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds the pager adapter from moduleList, sets the tab styling listener, links the tabs to
     * the pager, swaps each tab's view for a custom TextView and then selects the first tab.
     */
    private fun initTab() {
        //初始化tab
        val sectionsPagerAdapter =
            SectionsPagerAdapter(instance, moduleList, supportFragmentManager)
        sectionsPagerAdapter.moduleCode = moduleCode
        sectionsPagerAdapter.moduleName = moduleName
        bbs_viewpager.adapter = sectionsPagerAdapter
        //选中的Tab变大
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                if (customView is TextView) {
                    customView.textSize = 18f
                    customView.paint.isFakeBoldText = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                if (customView is TextView) {
                    customView.textSize = 16f
                    customView.paint.isFakeBoldText = false
                }
            }

            // If tab 0 is already selected, the final select() call counts as a reselection and
            // not a selection, so this branch applies the selected style to the new custom view.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView
                if (customView is TextView) {
                    customView.textSize = 18f
                    customView.paint.isFakeBoldText = true
                }
            }

        })
        //关联Tabs和Viewpager
        tabs.setupWithViewPager(bbs_viewpager)
        //设计tabs的标题个样式
        val tabCount: Int = tabs.tabCount
        if (tabCount >= 0) {
            // The range includes tabCount itself. getTabAt returns null for that index, so the
            // safe call does nothing for it.
            for (i in 0..tabCount) {
                tabs.getTabAt(i)?.customView = tabs.getTabAt(i)?.let { getTabView(it) }
            }
        }
        //默认选中第一个Tab
        tabs.getTabAt(0)?.select()
    }

    /**
     * The returned view copies the tab's title and starts in the unselected style (16sp, black,
     * centred). The listener above then changes its size and boldness.
     */
    private fun getTabView(tab: TabLayout.Tab?): TextView {
        val tv = TextView(instance)
        tv.setTextColor(Color.BLACK)
        tv.text = tab?.text
        tv.gravity = Gravity.CENTER
        tv.textSize = 16f
        return tv
    }

    override fun onClick(v: View?) {
        // The !! makes a null view throw an exception. Each branch matches one clicked view's id
        // to the screen it opens.
        when (v!!.id) {
            R.id.iv_title_search_back -> {
                finish()
            }
            R.id.ll_title_search_btn -> {
                val intent = Intent(this, BBSCreateActivity::class.java)
                startActivity(intent)
            }
            // The create screen opened from this button gets the current module's code and name.
            // The title search button above opens the same screen with no extras.
            R.id.ll_bbs_create_btn -> {
                val intent = Intent(this, BBSCreateActivity::class.java)
                intent.putExtra("moduleCode", moduleCode)
                intent.putExtra("moduleName", moduleName)
                startActivity(intent)
            }
            R.id.iv_tab_more -> {
                startActivity(Intent(this, DragAndSwipeUseActivity::class.java))
            }
            R.id.ll_search_bbs -> {
                startActivity(Intent(this, SearchTopicActivity::class.java))
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * A 200 code with a non-empty detail list shows the banner pager and its dots through
     * BannerUtil, which also gets the default image view. A 200 code with a null or empty list
     * hides both views. Any other code shows a data-error toast.
     */
    override fun bannerResult(result: BannerDataBean) {
        if (result.code == 200) {
            if (result.detail != null && !result.detail.isEmpty()) {
                vp_bbs_home_banner.visibility = View.VISIBLE
                ll_bbs_home_banner_dot.visibility = View.VISIBLE
                BannerUtil.getInstance().initBanner(this, vp_bbs_home_banner, ll_bbs_home_banner_dot, iv_bbs_work_banner_default, result.detail)
            } else {
                vp_bbs_home_banner.visibility = View.GONE
                ll_bbs_home_banner_dot.visibility = View.GONE
            }
        } else {
            ToastUtils.getInstance().showShort(this, R.string.bbs_data_error)
        }
    }

    /**
     * A 200 code whose detail or user list is null leaves the moderator area unchanged and shows
     * no message.
     */
    override fun moduleResult(result: ModuleResult) {
        if (result.code == 200) {
            if (result.detail != null && result.detail.user != null) {
                setView(result.detail)
            }
        } else {
            ToastUtils.getInstance().showShort(this, R.string.bbs_data_error)
        }
    }

    /**
     * Shows the moderator row and loads modulePic into iv_ban, with the launcher icon as the
     * fallback image. It then adds one text view per user to flow_view_main.
     */
    private fun setView(detail: ModuleResultDetail) {
        ll_banzhu.visibility = View.VISIBLE
        GlideUtils.getInstance()
            .showImg(getMContext(), detail.modulePic, iv_ban, R.mipmap.ic_launcher)

        for (user in detail.user) {
            // The view is inflated against the parent without attaching it, so it gets the
            // parent's layout params, and addView then attaches it. Existing children are not
            // removed, so each call adds to what is already there.
            val moduleUser = LayoutInflater.from(this)
                .inflate(R.layout.module_fall_textview, flow_view_main, false) as TextView
            // For example, a user named Ann with loginId 42 is shown as "Ann(42)  ". The trailing
            // spaces separate the entries in the flow layout.
            moduleUser.text = "${user.userName}(${user.loginId})  "
            flow_view_main.addView(moduleUser)
        }
    }

    override fun onError(error: String) {
        ToastUtils.getInstance().showShort(this, error)
    }

    /**
     * Presenters and GlideUtils get the activity itself as their context through this method.
     */
    override fun getMContext(): Context {
        return instance
    }

    /**
     * The three tabs are Recommended, Latest and Hottest. Their entries differ only in the third
     * argument ("1", "2", "3") and the last one, which is the Chinese title.
     */
    private fun getNativeData(): MutableList<ModuleDetail> {
        val modules = mutableListOf<ModuleDetail>()
        modules.add(ModuleDetail(false, "", "1", "", "0", 0, "", "", "", 0, "", "", "", "推荐"))
        modules.add(ModuleDetail(false, "", "2", "", "0", 0, "", "", "", 0, "", "", "", "最新"))
        modules.add(ModuleDetail(false, "", "3", "", "0", 0, "", "", "", 0, "", "", "", "最热"))
        return modules
    }

    /**
     * 选中指定位置的tab
     */
    fun changeTab(pos: Int) {
        // An index outside the tab range makes getTabAt return null, so the call does nothing.
        tabs.getTabAt(pos)?.select()
    }
}
