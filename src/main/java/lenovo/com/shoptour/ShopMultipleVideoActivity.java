/*
 * Shows the live camera feeds of one shop as ViewPager pages of four devices each. The shop bean
 * arrives through the "contentBean" intent extra. onCreate wires an empty pager adapter, and
 * loadData asks the presenter to start a live stream for every device. videoLiveResult stores the
 * returned play id and requests the stream result. videoResult then stores the flv URL, schedules
 * a one-minute heartbeat for that play and rebuilds the pages. The result and error callbacks all
 * rebuild the page fragments from deviceVosBeanList, the state they share, and onDestroy cancels
 * the heartbeat timer.
 */
package lenovo.com.shoptour;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.basecore.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lenovo.com.shoptour.adapter.MainPagerAdapter;
import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.bean.VideoLiveBean;
import lenovo.com.shoptour.bean.VideoResultBean;
import lenovo.com.shoptour.presenter.video.VideoPresenter;
import lenovo.com.shoptour.view.VideoPView;

public class ShopMultipleVideoActivity extends FragmentActivity implements VideoPView, View.OnClickListener {
    private ShopListBean.DataBean.ContentBean contentBean;
    /**
     * The same list object that contentBean.getDeviceVos() returns. Each response writes url and
     * playId into its matching elements, and the pages are cut from this list.
     */
    private List<ShopListBean.DataBean.ContentBean.DeviceVosBean> deviceVosBeanList;
    private ViewPager viewPager;
    private MainPagerAdapter adapter;
    /**
     * Starts empty, so the pager shows no pages until the first response arrives. setAdapterData
     * later hands the adapter a new list instead of filling this one.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout ll_main_left;
    private VideoPresenter videoPresenter;

    /**
     * Created lazily on the first successful stream result and shared by every heartbeat task.
     * cancelTimer cancels it and sets it back to null.
     */
    private Timer heartbeatTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplevideo);
        viewPager = findViewById(R.id.viewpager);
        ll_main_left = findViewById(R.id.ll_main_left);
        ll_main_left.setOnClickListener(this);
        // The calling screen must put a ContentBean under "contentBean", otherwise the next line
        // fails on null.
        this.contentBean = (ShopListBean.DataBean.ContentBean) getIntent().getSerializableExtra("contentBean");
        deviceVosBeanList = contentBean.getDeviceVos();
        // The adapter is built around the still-empty fragmentList, and later pages reach it only
        // through setFragments.
        adapter = new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList);
        viewPager.setAdapter(adapter);
        loadData();
    }

    public void loadData() {
        // The presenter is created here, so loadSingleData does nothing until loadData has run.
        videoPresenter = new VideoPresenter(this);
        for (ShopListBean.DataBean.ContentBean.DeviceVosBean deviceVosBean : deviceVosBeanList) {
            // One start request per device with an empty play id. Each answer comes back through
            // videoLiveResult.
            videoPresenter.getVideoLive(0, "start", deviceVosBean.getId(), "");
        }

    }

    /**
     * 重新播放的请求数据
     *
     * @param deviceId
     * @param playId
     */
    public void loadSingleData(String deviceId, String playId) {
        // Called by VideoFragment when a tile fails to play. It restarts that one device's stream,
        // passing its last known play id.
        if (videoPresenter != null) {
            videoPresenter.getVideoLive(0, "start", deviceId, playId);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Context getMContext() {
        return this;
    }

    @Override
    public void videoResult(VideoResultBean resultBean) {
        // A null result shows the data-error toast and leaves the device list and pages unchanged.
        if (resultBean == null) {
            ToastUtils.getInstance().showShort(this, R.string.data_error);
            return;
        }
        // 请求成功，启动心跳定时器
        heartbeatTime((String) resultBean.getData().getDeviceId(), resultBean.getData().getPlayId());
        for (ShopListBean.DataBean.ContentBean.DeviceVosBean deviceVosBean : deviceVosBeanList) {
            // Every device whose id equals the result's device id gets the flv URL and play id.
            if (deviceVosBean.getId().equals(resultBean.getData().getDeviceId())) {
                deviceVosBean.setUrl(resultBean.getData().getFlv());
                deviceVosBean.setPlayId(resultBean.getData().getPlayId());
            }
        }
        // Rebuilds every page, so tiles bound earlier are recreated along with the one that
        // changed.
        setAdapterData();
        Log.d("ShopMultipleVideoActivi", "deviceVosBeanList:" + deviceVosBeanList);
    }

    private void setAdapterData() {
        // 每页显示4个设备
        int pages = (int) Math.ceil(deviceVosBeanList.size() / 4.0);
        fragmentList = new ArrayList<>();

        for (int i = 0; i < pages; i++) {
            VideoFragment videoFragment = new VideoFragment();
            Bundle bundle = new Bundle();
            // groupList keys its chunks 0 to pages - 1, so get(i) returns the i-th chunk. Each
            // chunk is an ArrayList, which satisfies the Serializable cast.
            bundle.putSerializable("data", (Serializable) ShopMultipleVideoActivity.groupList(deviceVosBeanList).get(i));
            videoFragment.setArguments(bundle);
            fragmentList.add(videoFragment);
        }
        // setFragments removes the old fragments from the manager before swapping, so each page is
        // created again and rebinds its players.
        adapter.setFragments(fragmentList);
    }

    /**
     * 启动心跳定时器
     */
    private void heartbeatTime(String deviceId, String playId) {
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
        }
        // The first beat comes 60 s after scheduling, then every 60 s, on the timer's background
        // thread. Each task keeps its own device id and play id.
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                videoPresenter.heartbeat(deviceId, playId, "live");
            }
        }, 60000L, 60000L);
    }

    /**
     * 取消心跳定时器
     */
    private void cancelTimer() {
        if (heartbeatTimer != null) {
            // purge drops tasks that were already cancelled, and cancel stops all the others.
            // Nulling the field lets a later heartbeatTime create a fresh timer.
            heartbeatTimer.purge();
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }


    /**
     * Splits the list into consecutive chunks of at most four, keyed by Integer page index from 0.
     * For example, 6 items give {0: items 0–3, 1: items 4–5}, and an empty list gives an empty
     * map.
     */
    public static Map groupList(List<ShopListBean.DataBean.ContentBean.DeviceVosBean> list) {
        //计算一个page页面的数据数量
        int size = list.size();
        Map map = new HashMap();
        int mapNum = 0;
        int page = 0;
        int eachnum = 4;
        while (page < list.size()) {
            // Shortens the last chunk: with size 6 and page 4, 4 + 4 > 6, so eachnum becomes 2.
            if ((page + eachnum) > size) {
                eachnum = size - page;
            }
            List smalllist = new ArrayList();
            for (int i = page; i < page + eachnum; i++) {
                smalllist.add(list.get(i));
            }
            map.put(mapNum, smalllist);
            mapNum++;
            page = page + eachnum;
        }
        return map;
    }

    @Override
    public void videoReplayResult(VideoLiveBean resultBean) {

    }

    @Override
    public void videoError(String msg) {
        // On an error the pages are still rebuilt from the current list, so devices whose streams
        // already arrived keep showing.
        setAdapterData();

    }

    @Override
    public void videoLiveResult(VideoLiveBean resultBean) {
        if (resultBean == null) {
            ToastUtils.getInstance().showShort(this, R.string.data_error);
            return;
        }
        // Second step of the start: asks for the stream using the returned id as play id. The
        // answer arrives in videoResult.
        videoPresenter.getVideoResult(resultBean.getData().getDeviceId(), resultBean.getData().getId());
        for (ShopListBean.DataBean.ContentBean.DeviceVosBean deviceVosBean : deviceVosBeanList) {
            if (deviceVosBean.getId().equals(resultBean.getData().getDeviceId())) {
                deviceVosBean.setPlayId(resultBean.getData().getId());
            }
        }
        setAdapterData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all heartbeats once the screen is destroyed.
        cancelTimer();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_main_left) {
            finish();
        }

    }
}
