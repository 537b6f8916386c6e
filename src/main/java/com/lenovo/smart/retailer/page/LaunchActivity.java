/*
 * Launch screen that sends the user to a first-run guide, the main host screen or the login
 * screen. loadData calls checkFist, which also records the installed version code. A newer version
 * shows the guide pager with transparent system bars; otherwise the saved token decides the route.
 * Outside the guide, the only exits are the TokenView callbacks refreshSuccess and refreshFail,
 * called either directly or back from LoginPresenterImp. On the guide, currentItem is written by
 * the page listener and read by the touch listener to detect a long left swipe on the last page.
 */
package com.lenovo.smart.retailer.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.page.launch.adapter.ViewPagerAdapter;
import com.lenovo.smart.retailer.page.launch.fragment.Fragment1;
import com.lenovo.smart.retailer.page.launch.fragment.Fragment4;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.page.login.view.TokenView;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity implements TokenView {

    private ViewPager viewPage;
    /**
     * Guide pages in display order; its size minus one is the index the touch listener treats as
     * the last page.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private PackageManager packageManager;
    /**
     * Index of the selected guide page, kept by MyPagerChangeListener. It starts at 0, which is
     * already the last page while the list has one entry.
     */
    private int currentItem;
    private PagerAdapter mPgAdapter;

    @Override
    protected void initView() {
        // 不是任务栈根且由桌面图标再次启动时，直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // Returning here skips setContentView, so a duplicate launch from the launcher
                    // icon closes without inflating a layout.
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void loadData() {
        // checkFist also stores the new version code, so the guide appears once per version
        // increase and later launches take the token path.
        if (checkFist()) {
            // The status and navigation bar colour APIs used below exist from Lollipop on; older
            // devices get the guide with default bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = LaunchActivity.this.getWindow();
                // Translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so
                // the transparent bar colours take effect, while the layout flags let the guide
                // draw behind both bars.
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            setContentView(R.layout.activity_guide);
            initViewPager();
        } else {
            setContentView(R.layout.activity_launch);
            // A token with no network goes straight to HostActivity. With a connection the token
            // is refreshed first, and the TokenView callbacks navigate.
            if (!TextUtils.isEmpty(UserManager.getToken(this))) {
                if (!NetUtils.isConnected(this)) {
                    refreshSuccess();
                } else {
                    new LoginPresenterImp().refreshToken(this, this);
                }
            } else {
                // A missing token is handled like a failed refresh, which opens LoginActivity
                // after the delay.
                refreshFail();
            }
        }
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    public void refreshSuccess() {
        // Also reached directly when a token exists but the device is offline.
        jumpActivity(HostActivity.class);
        finish();
    }

    @Override
    public void refreshFail() {
        // The task runs on the Timer's own background thread, not the main thread, and then opens
        // LoginActivity and closes this screen.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                jumpActivity(LoginActivity.class);
                finish();
            }
        };
        // One-shot delay of 1000 ms while the launch layout stays visible; a new Timer is created
        // on every call.
        new Timer().schedule(timerTask, 1000);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Clicks are only reported to the GrowingIO agent; no view here is handled.
        VdsAgent.onClick(this, v);
    }

    /**
     * True when the installed version code is greater than the stored "ll_version", which is then
     * overwritten. Example: stored 12, installed 13 gives true and stores 13; the next launch
     * compares 13 with 13 and gives false. If the package lookup fails, versionCode stays 0.
     */
    private boolean checkFist() {
        boolean isFist;
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int lastVersion = PreferencesUtils.getIntValue("ll_version", this);
        if (versionCode > lastVersion) {
            isFist = true;
            PreferencesUtils.saveIntValue("ll_version", versionCode, this);
        } else {
            isFist = false;
        }
        return isFist;
    }

    private void initViewPager() {
        viewPage = ((ViewPager) findViewById(R.id.viewpager));
        viewPage.setOffscreenPageLimit(3);
        Fragment1 fragment1 = new Fragment1();
        Fragment4 fragment4 = new Fragment4();
        // Only this page is added, so the list has one entry and page 0 is the last page.
        mListFragment.add(fragment4);
        mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);

        viewPage.setAdapter(mPgAdapter);
        viewPage.addOnPageChangeListener(new MyPagerChangeListener());
        // Returning false from onTouch leaves the swipe to ViewPager; the listener only records
        // the down and up positions.
        viewPage.setOnTouchListener(new View.OnTouchListener() {

            float startX, endX, startY, endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point point = new Point();
                        windowManager.getDefaultDisplay().getSize(point);
                        int screenWidth = point.x;
                        if (currentItem == mListFragment.size() - 1) { // 判断是否是最后一页，若是则切换Activity
                            if (startX - endX > 0) {//向左滑动
                                // The threshold is a quarter of the screen width with integer
                                // division. Example: width 1080 gives 270; a swipe from x 900 to x
                                // 600 covers 300, so LoginActivity opens.
                                if (startX - endX >= screenWidth / 4) {
                                    jumpActivity(LoginActivity.class);
                                    finish();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Only onPageSelected does work, keeping currentItem in step with the pager.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
