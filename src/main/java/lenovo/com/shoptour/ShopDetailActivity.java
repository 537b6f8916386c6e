/*
 * Plays a store camera's video and lets the user switch camera, stream quality, day and replay
 * position. Choosing a camera in the spinner, switching definition, or tapping the error text asks
 * the presenter for a live stream. Releasing the ruler bar asks for a replay at that time. Both
 * answers pass a device id and stream id to getVideoResult, whose result supplies the flv url and
 * playId that playVideo rebuilds the player with. One second after each rebuild playback starts
 * and a heartbeat timer begins. Pause, resume and release go to the fullscreen player when one is
 * open, else to the embedded one.
 */
package lenovo.com.shoptour;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hdl.ruler.RulerView;
import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;
import com.hdl.ruler.utils.DateUtils;
import com.lenovo.basecore.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lenovo.com.shoptour.bean.DateBean;
import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.bean.VideoLiveBean;
import lenovo.com.shoptour.bean.VideoResultBean;
import lenovo.com.shoptour.presenter.video.VideoPresenter;
import lenovo.com.shoptour.utils.BitmapUtils;
import lenovo.com.shoptour.view.MyRecycleView;
import lenovo.com.shoptour.view.SpinnerAdapter;
import lenovo.com.shoptour.view.VideoPView;
import lenovo.com.shoptour.view.video.LandLayoutVideo;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 一个详情播放页面
 */
public class ShopDetailActivity extends Activity implements MyRecycleView.ClickListener, View.OnClickListener, VideoPView, LandLayoutVideo.OnSwitchDefinitionListener, OnBarMoveListener {

    /**
     * The flv address from the latest videoResult; playVideo builds the player from it, and it
     * stays null until the first result arrives.
     */
    private String url;
    private String shopName = "";
    /**
     * Starts as the intent's device, then is replaced by the spinner choice and by the device id
     * in each live or replay answer.
     */
    private String deviceId = "";//设备ID
    /**
     * Set from each videoResult and sent with every heartbeat and replay request.
     */
    private String playId="";

    private LandLayoutVideo detailPlayer;
    private LinearLayout activityDetailPlayer;
    private Spinner spinner_select;
    private RulerView rulerView;
    private MyRecycleView myRecycleView;
    private ImageView iv_record, iv_capture;
    /**
     * True between onPause and onResume.
     */
    private boolean isPause;

    /**
     * The shop's cameras: the spinner shows their names, matched by id at setup and by name on
     * selection.
     */
    private List<ShopListBean.DataBean.ContentBean.DeviceVosBean> deviceVosBeanList;

    /**
     * Kept disabled until onPrepared, and disabled again while the player is locked.
     */
    private OrientationUtils orientationUtils;
    /**
     * Becomes true once the player reports prepared.
     */
    private boolean isPlay;
    private String type = "live";//live  playBack
    /**
     * Passed to setCacheWithPlay on every build in playVideo.
     */
    private boolean cache = false;
    /**
     * At most one heartbeat timer exists, because startTimer stops the previous one first.
     */
    private Timer timer;
    /**
     * Delayed start posted by playVideo; onDestroy removes it if it has not run yet.
     */
    private final Runnable startPlayRunnable = new Runnable() {
        @Override
        public void run() {
            detailPlayer.startPlayLogic();
            startTimer();
        }
    };
    /**
     * One builder reused for every stream; playVideo sets a new url and cache flag on it and
     * builds onto detailPlayer again.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Created in loadData, the last step of onCreate; its answers come back through the VideoPView
     * callbacks below.
     */
    private VideoPresenter videoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_url_detail);
        // The list screen puts these three extras; contentBean is the shop's whole device list,
        // which the spinner needs.
        deviceId = getIntent().getStringExtra("deviceId");
        shopName = getIntent().getStringExtra("shopName");
        deviceVosBeanList = (List<ShopListBean.DataBean.ContentBean.DeviceVosBean>) getIntent().getSerializableExtra("contentBean");
        ((TextView) findViewById(R.id.tv_main_title)).setText(shopName);
        spinner_select = (Spinner) findViewById(R.id.spinner_select);
        spinner_select.setVisibility(View.VISIBLE);
        // The spinner's selection listener requests the live stream. requestLiveStream skips the
        // request while videoPresenter is still null.
        setSpinnerDate();
        findViewById(R.id.ll_main_left).setOnClickListener(this);
        iv_record = (ImageView) findViewById(R.id.iv_record);
        iv_capture = (ImageView) findViewById(R.id.iv_capture);
        detailPlayer = findViewById(R.id.detail_player);
        // The embedded player's bar and the rulerView both report bar moves here, so releasing
        // either one requests a replay.
        detailPlayer.setOnBarMoveListener(this);//设置进度条移动监听
        detailPlayer.setOnCVClickListener(this);//设置多视频点击事件
        activityDetailPlayer = (LinearLayout) findViewById(R.id.activity_detail_player);

        myRecycleView = (MyRecycleView) findViewById(R.id.ll_horizontal_date);
        myRecycleView.setClickListener(this);
        iv_capture.setOnClickListener(this);
        iv_record.setOnClickListener(this);
        rulerView = findViewById(R.id.ruler_view);
        if (rulerView != null) {
            rulerView.setOnBarMoveListener(this);
            rulerView.setCurrentTimeMillis(System.currentTimeMillis());
            List<TimeSlot> timeSlotList = new ArrayList<>();
            // The ruler opens at the current time with a single slot running from the start of
            // today to now.
            timeSlotList.add(new TimeSlot(DateUtils.getTodayStart(System.currentTimeMillis()), DateUtils.getTodayStart(System.currentTimeMillis()), System.currentTimeMillis()));

            rulerView.setVedioTimeSlot(timeSlotList);
        }
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // Hides the player's own title and back button.
        resolveNormalVideoUI();

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Silences the ijk player's native logging.
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT);

        gsyVideoOptionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)                   //手势控制
                .setRotateViewAuto(false)                 //自动横竖屏 旋转
                .setLockLand(false)
                .setShowFullAnimation(false)              //全屏动画
                .setNeedLockFull(true)
                .setSeekRatio(1)                          //seek速率控制
                .setUrl(url)
                .setCacheWithPlay(cache)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // isPlay is set here and is not cleared anywhere in this class.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        //返回时还原充常态
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onTouchScreenSeekVolume(String url, Object... objects) {
                        super.onTouchScreenSeekVolume(url, objects);
                        //若水平滑动触屏更改播放进度或者上下滑动触屏更改音量大小时会触发
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        //视频播放感知到错误时触发
                        Log.d("ShopDetailActivity", "PlayError");
                        // Each error shows the error text and replaces its click listener. A tap
                        // requests a fresh live stream at the player's current bit rate, and hides
                        // the text; the answer reaches playVideo through videoLiveResult.
                        detailPlayer.tv_error.setVisibility(View.VISIBLE);
                        detailPlayer.tv_error.setOnClickListener(v -> {
                            requestLiveStream(detailPlayer.getBiteRate());
                            detailPlayer.tv_error.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                        Log.d("ShopDetailActivity", "onClickStartError");
                    }
                })
                .build(detailPlayer);


        // Rotates first, then opens a fullscreen copy of the player. That copy has its own ruler,
        // which gets this activity as listener so a drag there also ends in onBarMoveFinish.
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(ShopDetailActivity.this, true, true);
            // 设置全屏进度监听
            LandLayoutVideo fullPlayer = (LandLayoutVideo) detailPlayer.getFullWindowPlayer();
            if (fullPlayer != null && fullPlayer.getRuler_view() != null) {
                fullPlayer.getRuler_view().setOnBarMoveListener(this);
            }
        });
        // Locking the player turns rotation off, and unlocking turns it back on.
        detailPlayer.setLockClickListener((view, lock) -> {
            if (orientationUtils != null) {
                orientationUtils.setEnable(!lock);
            }
        });
        detailPlayer.setOnSwitchListener(this);
        // playVideo runs before loadData, so this first build has no url and no presenter exists
        // yet.
        playVideo();
        loadData();
    }

    private void loadData() {
        videoPresenter = new VideoPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Orientation is restored first. If backFromWindowFull closes a fullscreen window, the
        // press ends there; otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurPlay makes sure the fullscreen copy, when open, is the one paused.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player whether or not onPrepared has fired.
        getCurPlay().release();
        // Removing the pending start keeps startPlayLogic and startTimer from running after
        // destroy, and stopTimer ends the heartbeats.
        detailPlayer.removeCallbacks(startPlayRunnable);
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        stopTimer();
    }

    /**
     * Returns the fullscreen copy while one exists, else the embedded player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * 播放视频
     */
    private void playVideo() {

        //先释放
        detailPlayer.release();
        // Applies the latest url and cache flag; the same options are built onto the player once
        // more on the next line.
        gsyVideoOptionBuilder
                .setUrl(url)
                .setCacheWithPlay(cache)
                .build(detailPlayer);
        gsyVideoOptionBuilder.build(detailPlayer);
        // Playback and the heartbeat timer start 1000 ms after the rebuild, through
        // startPlayRunnable.
        detailPlayer.postDelayed(startPlayRunnable, 1000);
    }

    private void resolveNormalVideoUI() {
        //隐藏title和返回按钮
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * 横向时间选择点击事件
     *
     * @param dateBean
     */

    @Override
    public void onClickListener(DateBean dateBean) {
        // DateBean months run from 1 while Calendar.MONTH runs from 0, so a bean month of 3 is set
        // as 2. The hour and minute stay those of now, but setRuleViewShow moves to the start of
        // the day anyway.
        int chooseYear = dateBean.getYear();
        int chooseMonth = dateBean.getMonth();
        int chooseDay = dateBean.getDay();
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(Calendar.YEAR, chooseYear);
        todayCal.set(Calendar.MONTH, chooseMonth - 1);
        todayCal.set(Calendar.DAY_OF_MONTH, chooseDay);
        setHorizontalDateIndex(todayCal.getTimeInMillis());
        setRuleViewShow(todayCal.getTimeInMillis());
    }

    /**
     * Moves the ruler to the start of the chosen day and marks the whole day, start to end, as one
     * slot.
     */
    private void setRuleViewShow(long date) {
        if (rulerView == null)
            return;
        rulerView.setCurrentTimeMillis(DateUtils.getTodayStart(date));
        List<TimeSlot> timeSlotList = new ArrayList<>();
        timeSlotList.add(new TimeSlot(DateUtils.getTodayStart(date), DateUtils.getTodayStart(date), DateUtils.getTodayEnd(date)));
        rulerView.setVedioTimeSlot(timeSlotList);
    }

    /**
     * Matches only day and month against the date list, not year; the first match is selected, and
     * with no match the selection stays as it was. For example a time in March gives
     * Calendar.MONTH 2, so month 3 is compared.
     */
    private void setHorizontalDateIndex(long time) {
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(time);
        int day = todayCal.get(Calendar.DAY_OF_MONTH);
        int month = todayCal.get(Calendar.MONTH) + 1;
        for (int i = 0; i < myRecycleView.getDateList().size(); i++) {
            DateBean dateBean = myRecycleView.getDateList().get(i);
            if (day == dateBean.getDay() && month == dateBean.getMonth()) {
                myRecycleView.setSelectItem(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_capture) {
            // The screenshot callback saves the bitmap as a PNG named by the current milliseconds
            // under the LenovoRetailer folder of external storage.
            new Handler().post(() -> {
                detailPlayer.taskShotPic(bitmap -> {
                    if (bitmap != null) {
                        try {
                            String bitmapSavePath = Environment.getExternalStorageDirectory().toString() + "/LenovoRetailer/";
                            String fileName = System.currentTimeMillis() + ".png";
                            BitmapUtils.saveBitmap(bitmap, bitmapSavePath, fileName);
                            // The toast is sent to the UI thread because the save runs inside the
                            // screenshot callback.
                            runOnUiThread(() -> {
                                ToastUtils.getInstance().showLong(ShopDetailActivity.this, getString(R.string.shoptour_save_success) + bitmapSavePath + fileName);
                            });
                        } catch (Exception e) {
                            runOnUiThread(() -> {
                                ToastUtils.getInstance().showShort(ShopDetailActivity.this, "save fail ");
                            });
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.getInstance().showShort(ShopDetailActivity.this, "get bitmap fail ");
                    }
                });
            });
        } else if (v.getId() == R.id.iv_record) {

        } else if (v.getId() == R.id.ll_main_left) {
            finish();
        }
    }

    private boolean initToPlay(long pro, boolean isSlide) {
        setHorizontalDateIndex(pro);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 300);
        return false;
    }

    /**
     * A null replay answer is dropped without a message; otherwise it takes the same path as a
     * live answer.
     */
    @Override
    public void videoReplayResult(VideoLiveBean videoLiveBean) {
        if (null==videoLiveBean){
            return;
        }
        // The answer's device id replaces deviceId before the stream result is requested for the
        // returned id.
        deviceId = videoLiveBean.getData().getDeviceId();
        videoPresenter.getVideoResult(deviceId, videoLiveBean.getData().getId());
    }

    @Override
    public void videoResult(VideoResultBean videoResultBean) {
        if (videoResultBean == null) {
            ToastUtils.getInstance().showShort(this, R.string.data_error);
            return;
        }
        // Stores the new flv url and playId, then rebuilds and restarts the player with them.
        url = videoResultBean.getData().getFlv();
        playId = videoResultBean.getData().getPlayId();
        playVideo();

    }

    @Override
    public void videoError(String error) {
        ToastUtils.getInstance().showShort(this, R.string.data_error);
    }

    @Override
    public void videoLiveResult(VideoLiveBean videoLiveBean) {
        // A null live answer shows the data error toast and stops the request chain.
        if (null == videoLiveBean) {
            ToastUtils.getInstance().showShort(this, R.string.data_error);
            return;
        }
        deviceId = videoLiveBean.getData().getDeviceId();
        videoPresenter.getVideoResult(deviceId, videoLiveBean.getData().getId());
    }

    /**
     * Stops any running timer before creating a new one. The task runs on the Timer's background
     * thread and always sends type "live" with the current deviceId and playId.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        //任务调度：延迟60秒后每隔60秒发送一次心跳
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                videoPresenter.heartbeat(deviceId, playId, "live");
            }

        }, 60000, 60000);
    }

    /**
     * Returns at once when no timer exists. Otherwise it purges and cancels the timer and drops
     * it, so the next startTimer creates a fresh one.
     */
    private void stopTimer() {
        if (null == timer) {
            return;
        }
        timer.purge();
        timer.cancel();
        timer = null;
    }

    /**
     * The adapter gets the device names in list order. selectIndex ends at the last device whose
     * id equals deviceId, or stays 0 when none match; with deviceId equal to the second of three
     * ids it is 1.
     */
    private void setSpinnerDate() {
        final List<String> list = new ArrayList<>();
        int selectIndex = 0;
        for (int i = 0; i < deviceVosBeanList.size(); i++) {
            ShopListBean.DataBean.ContentBean.DeviceVosBean data = deviceVosBeanList.get(i);
            list.add(data.getDeviceName());
            if (data.getId().equals(deviceId)) {
                selectIndex = i;
            }
        }
        SpinnerAdapter adapter = new SpinnerAdapter(list, this);
        spinner_select.setAdapter(adapter);

        spinner_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("onItemSelected", "onItemSelected : parent.id=" + parent.getId() + ",viewid=" + view.getId() + ",pos=" + position + ",id=" + id);
                // Styles the shown text of the selected view white, 12 units in size, and cut in
                // the middle when too long.
                String[] strings = list.get(position).split("\n\rID: ");
                String cameraName = list.get(position);
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                ((TextView) view).setEllipsize(TextUtils.TruncateAt.MIDDLE);
                ((TextView) view).setTextSize(12);
                // Finds the device by name; if two devices share a name, the last one in the list
                // wins.
                for (ShopListBean.DataBean.ContentBean.DeviceVosBean deviceVosBean : deviceVosBeanList) {
                    if (cameraName.equals(deviceVosBean.getDeviceName())) {
                        deviceId = deviceVosBean.getId();
                    }
                }
                requestLiveStream(detailPlayer.getBiteRate());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //什么也不做
            }
        });

        // Selecting the item fires onItemSelected, which sets deviceId and requests the live
        // stream.
        spinner_select.setSelection(selectIndex);
    }

    /**
     * @param codeRate 切换码流
     */
    private void requestLiveStream(int codeRate) {
        // Sends a "start" live request for deviceId at the given code rate, and nothing while the
        // presenter is still null.
        if (videoPresenter != null) {
            videoPresenter.getVideoLive(codeRate, "start", deviceId, "");
        }
    }


    /**
     * 切换码流
     *
     * @param definition
     */
    @Override
    public void onSwitchDefinition(int definition) {
        // The chosen definition is passed straight on as the live stream's code rate.
        requestLiveStream(definition);
    }

    /**
     * 进度条移动回调
     *
     * @param time
     */
    @Override
    public void onBarMoving(long time) {

    }

    /**
     * 进度条移动松手时回调
     *
     * @param time
     */
    @Override
    public void onBarMoveFinish(long time) {
        Log.d("ShopDetailActivity", "onBarMoveFinish");
        // The pattern carries no zone, so the time is written in the device's default time zone,
        // with milliseconds. The replay is requested at code rate 0 for the current device and
        // playId, and its answer arrives in videoReplayResult.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        String format = sdf.format(time);
        Log.d("ShopDetailActivity", "format:" + format);
        videoPresenter.getVideoReplay(0, "start", deviceId, playId, format);
    }

    /**
     * 移动时没有可播放的视频回调
     */
    @Override
    public void onMoveExceedStartTime() {

    }

    /**
     * 移动时没有可播放的视频回调
     */
    @Override
    public void onMoveExceedEndTime() {

    }

    /**
     * 拖动进度条监听
     */
    @Override
    public void onDragBar(boolean isActionUp, long time) {

    }

    /**
     * 进度条最大刻度
     */
    @Override
    public void onMaxScale() {

    }

    /**
     * 进度条最小刻度
     */
    @Override
    public void onMinScale() {

    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getMContext() {
        return this;
    }
}
