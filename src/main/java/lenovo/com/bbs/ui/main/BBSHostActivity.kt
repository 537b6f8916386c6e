/*
 * The forum home screen shows a banner carousel, a row of tabs backed by a ViewPager, and counters
 * for comments, @-mentions and likes. initData creates the three presenters, attaches this
 * activity as their view and asks for the module list, while onResume asks for the banner and
 * counts each time the screen comes back. Results arrive through bannerResult, moduleListResult
 * and countResult, and the module list always gets the three built-in tabs placed ahead of the
 * server modules before initTab rebuilds the pager. Child screens report back through
 * onActivityResult: request 1001 carries a reordered module list, request 12 hides one counter
 * badge, and any other request goes to the page of the selected tab.
 */
package lenovo.com.bbs.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.lenovo.basecore.utils.GsonUtils
import com.lenovo.basecore.utils.PreferencesUtils
import com.lenovo.basecore.utils.ToastUtils
import java.lang.reflect.Field
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import lenovo.com.bbs.AtZanTopicActivity
import lenovo.com.bbs.BBSCreateActivity
import lenovo.com.bbs.BaseActivity
import lenovo.com.bbs.DragAndSwipeUseActivity
import lenovo.com.bbs.MyCollectActivity
import lenovo.com.bbs.MyTopicActivity
import lenovo.com.bbs.R
import lenovo.com.bbs.bean.BannerDataBean
import lenovo.com.bbs.bean.ModuleDetail
import lenovo.com.bbs.bean.ModuleListBean
import lenovo.com.bbs.bean.MyCountBean
import lenovo.com.bbs.bean.UserBean
import lenovo.com.bbs.ui.main.presenter.BsCountPresenter
import lenovo.com.bbs.ui.main.presenter.BsHostPresenter
import lenovo.com.bbs.ui.main.presenter.BsModulePresenter
import lenovo.com.bbs.ui.main.view.CountView
import lenovo.com.bbs.ui.main.view.HostView
import lenovo.com.bbs.ui.main.view.ModuleView
import lenovo.com.bbs.ui.search.SearchTopicActivity
import lenovo.com.bbs.utils.OnClickUtil
import lenovo.com.bbs.view.banner.BannerUtil

/**
 * Implements HostView, ModuleView and CountView so each presenter can call back into it, and is
 * the one click listener for the header and bottom-bar buttons.
 */
class BBSHostActivity : BaseActivity(), HostView,
    View.OnClickListener, ModuleView, CountView {
    /**
     * Each view property is a getter, so every read does a fresh findViewById lookup instead of
     * caching the view.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)
    private val app_home_bar: AppBarLayout get() = findViewById(R.id.app_home_bar)
    private val tabs: TabLayout get() = findViewById(R.id.tabs)
    private val bbs_viewpager: ViewPager get() = findViewById(R.id.bbs_viewpager)
    private val vp_bbs_home_banner: ViewPager get() = findViewById(R.id.vp_bbs_home_banner)
    private val ll_bbs_home_banner_dot: LinearLayout get() = findViewById(R.id.ll_bbs_home_banner_dot)
    private val iv_bbs_work_banner_default: ImageView get() = findViewById(R.id.iv_bbs_work_banner_default)
    private val iv_tab_more: View get() = findViewById(R.id.iv_tab_more)
    private val ll_title_search_btn: View get() = findViewById(R.id.ll_title_search_btn)
    private val iv_title_search_back: View get() = findViewById(R.id.iv_title_search_back)
    private val ll_search_bbs: View get() = findViewById(R.id.ll_search_bbs)
    private val ll_my: View get() = findViewById(R.id.ll_my)
    private val ll_commnet_host: View get() = findViewById(R.id.ll_commnet_host)
    private val ll_at_host: View get() = findViewById(R.id.ll_at_host)
    private val ll_zan_host: View get() = findViewById(R.id.ll_zan_host)
    private val ll_zan_collect: View get() = findViewById(R.id.ll_zan_collect)
    private val tv_comment_count_buttom: TextView get() = findViewById(R.id.tv_comment_count_buttom)
    private val tv_at_count_buttom: TextView get() = findViewById(R.id.tv_at_count_buttom)
    private val tv_zan_count_buttom: TextView get() = findViewById(R.id.tv_zan_count_buttom)

    lateinit var presenter: BsHostPresenter
    lateinit var countPresenter: BsCountPresenter

    private val instance: BBSHostActivity by lazy { this }
    /**
     * The first three entries are the built-in tabs from getNativeData, which formatData relies on
     * when it strips them.
     */
    private var moduleList = mutableListOf<ModuleDetail>()
    lateinit var modulePresent: BsModulePresenter
    /**
     * Holds the tab index saved when a pull-to-refresh starts, so initTab can select that tab
     * again after the module list reloads; it stays 0 otherwise.
     */
    private var selectTab = 0

    override fun layoutId(): Int {
        return R.layout.bbs_main
    }

    override fun onResume() {
        super.onResume()
        // Banner and counts reload on every resume, so the badges are refreshed from the server
        // whenever the user returns here.
        presenter.getBanner("")
        countPresenter.getCount()
    }

    override fun initData() {

        // Calling toString() on a null extra yields the text "null", so a missing userInfo is
        // still saved, as that text.
        val userInfo = intent?.extras?.getString("userInfo").toString()

        //save user info
        PreferencesUtils.saveKeyValue("bbs_user_info", userInfo, this)
        Log.i("bbs", "userInfo:${userInfo}")
        presenter = BsHostPresenter()
        modulePresent = BsModulePresenter()
        countPresenter = BsCountPresenter()
        // The presenters deliver results through mView, so it must be set before any request below
        // or in onResume runs.
        presenter.mView = this
        modulePresent.mView = this
        countPresenter.mView = this

        // The tab list loads only here and on pull-to-refresh; its result rebuilds the tabs in
        // moduleListResult.
        modulePresent.getModuleList("1")
    }

    override fun initView() {
        val window = window
        // Clearing the translucent flag and adding the system-bar-background flag lets the
        // statusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.base_color)

        //init tab
        initTab()

        ll_title_search_btn.setOnClickListener(this)
        iv_title_search_back.setOnClickListener(this)
        iv_tab_more.setOnClickListener(this)
        ll_search_bbs.setOnClickListener(this)
        ll_my.setOnClickListener(this)
        ll_commnet_host.setOnClickListener(this)
        ll_at_host.setOnClickListener(this)
        ll_zan_host.setOnClickListener(this)
        ll_zan_collect.setOnClickListener(this)

        //swipe refresh
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN)
        // Only the banner and modules refresh here, and counts wait for the next onResume. The
        // spinner is switched off at the start of moduleListResult, whatever the result code.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.getBanner("")
            modulePresent.getModuleList("1")
            selectTab = tabs.selectedTabPosition
        }

        // pull-to-refresh only while the app bar is fully expanded
        app_home_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset >= 0) {
                swipeRefreshLayout.isEnabled = true
            } else {
                swipeRefreshLayout.isEnabled = false
            }
        })
    }

    private fun initTab() {
        //init tab
        val adapter = SectionsPagerAdapter(this, moduleList, supportFragmentManager)
        bbs_viewpager.adapter = adapter

        // Selected and reselected custom tabs become 18sp, red and fake-bold, and unselected ones
        // go back to 16sp black, which matches getTabView.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                // Only custom TextView tabs are styled; a tab without a custom view is left as
                // TabLayout draws it.
                if (tabView != null && tabView is TextView) {

                    tabView.textSize = 18F
                    tabView.setTextColor(resources.getColor(R.color.bbs_red_1))
                    tabView.paint.isFakeBoldText = true
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                if (tabView != null && tabView is TextView) {
                    tabView.textSize = 16F
                    tabView.setTextColor(Color.BLACK)
                    tabView.paint.isFakeBoldText = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                if (tabView != null && tabView is TextView) {

                    tabView.textSize = 18F
                    tabView.setTextColor(resources.getColor(R.color.bbs_red_1))
                    tabView.paint.isFakeBoldText = true
                }
            }

        })

        // setupWithViewPager recreates the tabs from the adapter's pages, so the custom views must
        // be bound after this call.
        tabs.setupWithViewPager(bbs_viewpager)
        //bind custom tab
        val count = tabs.tabCount
        // getTabAt returns null for an index past the last tab, and the safe call then skips it.
        for (position in 0..count) {
            val tab = tabs.getTabAt(position)
            tab?.customView = getTabView(tab)
        }

        // Selects the saved tab only if it still exists. If tab 5 was selected before a refresh
        // and only 4 tabs come back, nothing is selected here and the default selection stays.
        if (selectTab < tabs.tabCount) {
            val tab = tabs.getTabAt(selectTab)
            tab?.select()
        }
    }

    /**
     * Builds the unselected look (16sp, black, centered) that the listener in initTab switches
     * back to.
     */
    private fun getTabView(tab: TabLayout.Tab?): TextView {
        val textView = TextView(instance)
        textView.setTextColor(Color.BLACK)
        textView.text = tab?.text
        textView.gravity = Gravity.CENTER
        textView.textSize = 16F
        return textView
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_title_search_back -> {
                finish()
            }
            R.id.ll_title_search_btn -> {

                // When OnClickUtil.isTooFast() reports true, the click is dropped and nothing
                // starts.
                if (OnClickUtil.isTooFast()) return
                startActivity(Intent(this, BBSCreateActivity::class.java))
            }
            R.id.iv_tab_more -> {
                if (OnClickUtil.isTooFast()) return

                //自定义模式跳转
                val intent = Intent(this, DragAndSwipeUseActivity::class.java)
                // formatData removes the three built-in tabs, so the customizing screen receives
                // only server modules; its answer comes back under request 1001.
                intent.putParcelableArrayListExtra("data", formatData(moduleList))
                startActivityForResult(intent, 1001)
            }

            R.id.ll_search_bbs -> {
                if (OnClickUtil.isTooFast()) return
                startActivity(Intent(this, SearchTopicActivity::class.java))
            }

            R.id.ll_my -> {
                if (OnClickUtil.isTooFast()) return
                // Parses the user JSON stored by initData under bbs_user_info to get the userId
                // passed to MyTopicActivity.
                val userBean = GsonUtils.getBean(
                    PreferencesUtils.getStringValue("bbs_user_info", getMContext()),
                    UserBean::class.java
                )
                val intent = Intent(this, MyTopicActivity::class.java)

                intent.putExtra("userId", userBean.userId)
                startActivity(intent)
            }

            R.id.ll_commnet_host -> {
                //评论
                jumpAtComment(0)
            }

            R.id.ll_at_host -> {
                //at我的
                jumpAtComment(1)
            }

            R.id.ll_zan_host -> {
                //赞
                jumpAtComment(2)
            }

            R.id.ll_zan_collect -> {
                //赞和收藏
                if (OnClickUtil.isTooFast()) return
                startActivity(Intent(this, MyCollectActivity::class.java))
            }
        }
    }

    override fun bannerResult(result: BannerDataBean) {
        // A null or empty detail hides the banner pager and its dots, while a non-200 code leaves
        // the banner views as they were and only shows a toast.
        if (result.code == 200) {
            if (!result.detail.isNullOrEmpty()) {
                vp_bbs_home_banner.visibility = View.VISIBLE
                ll_bbs_home_banner_dot.visibility = View.VISIBLE
                BannerUtil.getInstance().initBanner(
                    this, vp_bbs_home_banner, ll_bbs_home_banner_dot,
                    iv_bbs_work_banner_default, result.detail
                )
            } else {
                vp_bbs_home_banner.visibility = View.GONE
                ll_bbs_home_banner_dot.visibility = View.GONE
            }
        } else {
            ToastUtils.getInstance().showShort(this, R.string.bbs_data_error)
        }

    }

    override fun moduleListResult(result: ModuleListBean) {
        swipeRefreshLayout.isRefreshing = false
        if (result.code == 200) {
            // The list is cleared and refilled in place, so moduleList stays the same instance
            // that each new adapter receives.
            moduleList.clear()
            moduleList.addAll(getNativeData())
            moduleList.addAll(result.detail)
            initTab()
        }
    }

    override fun countResult(result: MyCountBean) {
        if (result.code == 200) {
            tv_comment_count_buttom.text = result.detail.commentCount.toString()
            tv_at_count_buttom.text = result.detail.atCount.toString()
            tv_zan_count_buttom.text = result.detail.thumpUpCount.toString()

            // A zero count hides its badge. For example, commentCount 3 shows "3", and
            // commentCount 0 sets the text to "0" but hides the view.
            tv_comment_count_buttom.visibility =
                if (result.detail.commentCount != 0) View.VISIBLE else View.GONE
            tv_at_count_buttom.visibility =
                if (result.detail.atCount != 0) View.VISIBLE else View.GONE
            tv_zan_count_buttom.visibility =
                if (result.detail.thumpUpCount != 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * The loading callbacks do nothing; the only progress indicator on this screen is the swipe
     * spinner.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onError(error: String) {
        ToastUtils.getInstance().showShort(this, error)
    }

    override fun getMContext(): Context {
        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // This local moduleList hides the field, hence this.moduleList below, and a missing
            // extra makes the !! throw.
            val moduleList = data?.getParcelableArrayListExtra<ModuleDetail>("data")
            this.moduleList.clear()
            this.moduleList.addAll(getNativeData())
            this.moduleList.addAll(moduleList!!)
            initTab()
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // type is null only when data is null, and then no branch matches. A missing extra
            // defaults to 0 and hides the comment badge.
            val type = data?.getIntExtra("type", 0)
            when {
                type == 0 -> {
                    tv_comment_count_buttom.visibility = View.GONE
                }
                type == 1 -> {
                    tv_at_count_buttom.visibility = View.GONE
                }
                type == 2 -> {
                    tv_zan_count_buttom.visibility = View.GONE
                }
            }
        } else {
            // Any other request is passed to the adapter's item for the selected tab, so the page
            // currently shown sees the result.
            val sectionsPagerAdapter = bbs_viewpager.adapter as SectionsPagerAdapter
            sectionsPagerAdapter.getItem(tabs.selectedTabPosition)
                .onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds the three fixed tabs 推荐 (recommended), 最新 (latest) and 最热 (hottest) that always come
     * before the server modules. They differ only in their third argument and title.
     */
    private fun getNativeData(): List<ModuleDetail> {
        val list = mutableListOf<ModuleDetail>()
        val recommendData = ModuleDetail(
            false,
            "",
            "1",
            "",
            "0",
            0,
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            "推荐"
        )

        val latestData = ModuleDetail(
            false,
            "",
            "2",
            "",
            "0",
            0,
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            "最新"
        )

        val hotData = ModuleDetail(
            false,
            "",
            "3",
            "",
            "0",
            0,
            "",
            "",
            "",
            0,
            "",
            "",
            "",
            "最热"
        )
        list.add(recommendData)
        list.add(latestData)
        list.add(hotData)
        return list
    }

    /**
     * Copies the list and drops its first three entries; e.g. 3 built-ins plus 5 modules gives 5.
     * A list shorter than three makes removeAt throw IndexOutOfBoundsException.
     */
    private fun formatData(moduleList: MutableList<ModuleDetail>): ArrayList<ModuleDetail> {
        val newData = ArrayList<ModuleDetail>()
        newData.addAll(moduleList)
        // drop the three built-in tabs
        newData.removeAt(0)
        newData.removeAt(0)
        newData.removeAt(0)

        // Null string fields become empty strings before the list is put into the Intent. The copy
        // holds the same ModuleDetail objects, so these changes also show up in moduleList.
        for (data in newData) {
            if (data.latestTopicInTime == null)
                data.latestTopicInTime = ""
            if (data.appKey == null)
                data.appKey = ""
            if (data.code == null)
                data.code = ""
            if (data.description == null)
                data.description = ""
            if (data.latestTopicInTime == null)
                data.latestTopicInTime = ""
            if (data.latestTopicTitle == null)
                data.latestTopicTitle = ""
            if (data.latestTopicUserName == null)
                data.latestTopicUserName = ""
            if (data.pic == null)
                data.pic = ""
            if (data.picDetail == null)
                data.picDetail = ""
            if (data.tenancyCode == null)
                data.tenancyCode = ""
            if (data.title == null)
                data.title = ""
        }
        return newData
    }

    private fun jumpAtComment(type: Int) {
        if (OnClickUtil.isTooFast()) return
        val intent = Intent(this@BBSHostActivity, AtZanTopicActivity::class.java)
        intent.putExtra("type", type)
        // Request code 12 sends the answer to the badge-hiding branch of onActivityResult.
        startActivityForResult(intent, 12)
    }

    /**
     * Reads TabLayout's private mTabStrip field by reflection and gives every tab child equal
     * weight with the given left and right margins. If the field is absent, tabStrip stays null
     * and the code below ends in an exception.
     */
    fun setIndicator(tabs: TabLayout, leftDip: Float, rightDip: Float) {
        val c = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = c.getDeclaredField("mTabStrip")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }

        tabStrip?.isAccessible = true
        var llTab: LinearLayout? = null
        try {
            llTab = tabStrip?.get(tabs) as LinearLayout
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // Converts dp with the system display metrics; at density 2.0, for example, 10dp becomes
        // 20px, and toInt() truncates any fraction.
        val left =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().displayMetrics).toInt()
        val right = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            rightDip,
            Resources.getSystem().displayMetrics
        ).toInt()

        for (i in 0 until llTab!!.childCount) {
            val child = llTab.getChildAt(i)
            child.setPadding(0, 0, 0, 0)
            // Width 0 with weight 1 splits the strip evenly, so every tab gets the same share less
            // its margins.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            params.leftMargin = left
            params.rightMargin = right
            child.layoutParams = params
            child.invalidate()
        }
    }


}
