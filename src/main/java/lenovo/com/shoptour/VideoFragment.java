/*
 * Shows one page of up to four device tiles in a two-row horizontal grid and relays tile playback
 * failures to the hosting activity. The device chunk comes from the "data" argument that
 * ShopMultipleVideoActivity sets. initData builds the grid. onResume rebuilds the adapter and
 * installs a Back-key handler that leaves full-screen video. All players are paused when the page
 * becomes invisible or the fragment pauses.
 */
package lenovo.com.shoptour;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.shoptour.adapter.MultipleVideoAdapter;
import lenovo.com.shoptour.base.BaseLazyFragment;
import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.databinding.FragmentVideoBinding;
import lenovo.com.shoptour.view.video.manager.CustomManager;

public class VideoFragment extends BaseLazyFragment<FragmentVideoBinding> implements MultipleVideoAdapter.PlayVideoErrorListener {

    private String text;
    private MultipleVideoAdapter adapter;

    /**
     * Starts empty, so the adapter gets a list even without arguments. It is replaced with the
     * page's chunk whenever arguments exist.
     */
    private List<ShopListBean.DataBean.ContentBean.DeviceVosBean> data = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过getArguments()方法来得到传过来的数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the activity stores an ArrayList of DeviceVosBean under "data".
            data = (List<ShopListBean.DataBean.ContentBean.DeviceVosBean>) bundle.getSerializable("data");
        }
    }

    @Override
    protected void initData() {
        lazyFetchData();
    }

    private void lazyFetchData() {
        Log.d("VideoFragment", "lazyFetchData");
        if (getArguments() != null) {
            data = (List<ShopListBean.DataBean.ContentBean.DeviceVosBean>) getArguments().getSerializable("data");
        }
        // Two spans in horizontal orientation give two rows filled column by column, so four
        // devices form a 2×2 block.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        bindingView.recycleMultiple.setLayoutManager(gridLayoutManager);
        adapter = new MultipleVideoAdapter(data, getActivity());
        adapter.setPlayVideoErrorListener(this);
        bindingView.recycleMultiple.setAdapter(adapter);
        Log.d("VideoFragment", "data:" + data.toString());
    }

    @Override
    protected void inVisibleLoad() {
        Log.d("VideoFragment", "inVisibleLoad");
        // Pauses every player CustomManager manages, not only this page's.
        CustomManager.onPauseAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomManager.onPauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("VideoFragment", "onResume");


        // Runs only after initData has created the first adapter. A fresh adapter rebinds every
        // tile, so players that are not playing are set up and started again.
        if (adapter != null) {
            adapter = new MultipleVideoAdapter(data, getActivity());
            adapter.setPlayVideoErrorListener(this);
            bindingView.recycleMultiple.setAdapter(adapter);
        }


        // The root view needs focus to receive the key events handled below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View v, int keyCode, KeyEvent event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //判断如果按下的是返回键且全屏则推出全屏
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returns whatever backFromWindowFull reports for the adapter's current
                    // full-screen key, which is "null" while no tile is full screen. Only then
                    // does the fragment consume Back.
                    return CustomManager.backFromWindowFull(getActivity(), adapter.getFullKey());
                }
            }
            return false;
        });
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_video;

    }

    @Override
    public void playErrorFirstPlay(ShopListBean.DataBean.ContentBean.DeviceVosBean shopBean) {
        ((ShopMultipleVideoActivity) getActivity()).loadSingleData(shopBean.getId(), shopBean.getPlayId());
    }

    @Override
    public void playErrorPlaying() {

    }
}
