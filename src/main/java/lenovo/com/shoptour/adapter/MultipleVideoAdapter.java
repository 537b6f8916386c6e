/*
 * Binds each device to a tile that shows its name and, once a stream URL is known, a GSY video
 * player that starts about half a second after binding. Tapping the tile or the full-screen button
 * opens the player full screen in landscape. The playback callback records in fullKey which player
 * is full screen, and VideoFragment reads that key to handle Back. When playback fails, the tile
 * shows an error label, and its next tap reports the device through PlayVideoErrorListener so the
 * host can request a fresh stream.
 */
package lenovo.com.shoptour.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.basecore.utils.ToastUtils;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.List;

import lenovo.com.shoptour.R;
import lenovo.com.shoptour.bean.ShopListBean;
import lenovo.com.shoptour.utils.ScreenUtils;
import lenovo.com.shoptour.view.video.MultiSampleVideo;

public class MultipleVideoAdapter extends RecyclerView.Adapter<MultipleVideoAdapter.MyViewHolder> {

    /**
     * Also used as the play tag shared by every player in this adapter.
     */
    public static final String TAG = "MultipleVideoAdapter";
    private List<ShopListBean.DataBean.ContentBean.DeviceVosBean> list;
    private Context context;

    //记录全屏的item
    private String fullKey = "null";

    /**
     * Optional: a failure still shows the error label when it is unset.
     */
    private PlayVideoErrorListener playVideoErrorListener;

    public MultipleVideoAdapter(List<ShopListBean.DataBean.ContentBean.DeviceVosBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multiplevideo, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopListBean.DataBean.ContentBean.DeviceVosBean shopBean = list.get(position);
        String url = shopBean.getUrl();
        Log.d(TAG, "url:" + url);

        holder.tv_camera_name.setText(shopBean.getDeviceName());

        // A device without a URL shows only its name. Its player stays unconfigured until a later
        // rebind brings a URL.
        if (!TextUtils.isEmpty(url)) {

            holder.gsyVideoPlayer.setPlayTag(TAG);
            holder.gsyVideoPlayer.setPlayPosition(position);

            holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(v -> resolveFullBtn(holder.gsyVideoPlayer));

            // Full screen is entered only by taps and stays in landscape: auto-rotation is off,
            // landscape is locked and touch gestures on the small view are disabled.
            holder.gsyVideoPlayer.setRotateViewAuto(false);
            holder.gsyVideoPlayer.setLockLand(true);
            holder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
            holder.gsyVideoPlayer.setShowFullAnimation(true);
            holder.gsyVideoPlayer.setIsTouchWiget(false);

            //设置播放回调
            holder.gsyVideoPlayer.setNeedLockFull(false);
            holder.gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    fullKey = "null";
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    super.onEnterFullscreen(url, objects);
                    // objects[0] is the title passed to setUpLazy below. It is copied onto the
                    // full-screen player's title view.
                    holder.gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    // Records the full-screen player's key. onQuitFullscreen sets it back to
                    // "null".
                    fullKey = holder.gsyVideoPlayer.getKey();
                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                    Log.d(TAG, "PlayError");

                    // The error handler replaces the full-screen tap action on ll_root. After a
                    // failure, one tap shows a toast, hides the label and asks the listener to
                    // restart the stream instead of opening full screen.
                    holder.tv_error.setVisibility(View.VISIBLE);
                    holder.ll_root.setOnClickListener(v -> {
                        ToastUtils.getInstance().showShort(context, "播放错误了。");
                        holder.tv_error.setVisibility(View.GONE);
                        if (playVideoErrorListener != null)
                            playVideoErrorListener.playErrorFirstPlay(shopBean);
                    });
                }
            });
            // Set after the callback is registered, so this full-screen action is what a tap does
            // until an error replaces it.
            holder.ll_root.setOnClickListener(v -> resolveFullBtn(holder.gsyVideoPlayer));

            // A player that is already playing, such as one in a rebound view, is left running
            // instead of being set up again.
            if (!holder.gsyVideoPlayer.getCurrentPlayer().isInPlayingState()) {
                holder.gsyVideoPlayer.setUpLazy(url, false, null, null, "这是title");

                // Playback starts 500 ms after setup through the player view's message queue.
                holder.gsyVideoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.gsyVideoPlayer.startPlayLogic();
                    }
                }, 500);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        MultiSampleVideo gsyVideoPlayer;
        TextView tv_error;
        TextView tv_camera_name;
        LinearLayout ll_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_error = itemView.findViewById(R.id.tv_error);
            tv_camera_name = itemView.findViewById(R.id.tv_camera_name);
            ll_root = itemView.findViewById(R.id.ll_root);
            gsyVideoPlayer = itemView.findViewById(R.id.video_item_player);
            gsyVideoPlayer.setPlayTag(TAG);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
            // Each tile is half the screen width, so two columns of the horizontal grid fill the
            // screen.
            layoutParams.width = ScreenUtils.getScreenWidth(context) / 2;
            gsyVideoPlayer.setLayoutParams(layoutParams);
        }
    }


    private void resolveFullBtn(MultiSampleVideo standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);

    }

    public String getFullKey() {
        return fullKey;
    }

    public interface PlayVideoErrorListener {
        void playErrorFirstPlay(ShopListBean.DataBean.ContentBean.DeviceVosBean shopBean);

        void playErrorPlaying();
    }

    public void setPlayVideoErrorListener(PlayVideoErrorListener playVideoErrorListener) {
        this.playVideoErrorListener = playVideoErrorListener;
    }
}
