/*
 * Callback contract for video loading: receives the video result, live and replay results (both as
 * VideoLiveBean), or an error message, and supplies a Context.
 */
package lenovo.com.shoptour.view;

import android.content.Context;

import lenovo.com.shoptour.bean.VideoLiveBean;
import lenovo.com.shoptour.bean.VideoResultBean;

public interface VideoPView {
    void videoResult(VideoResultBean videoResultBean);

    void videoLiveResult(VideoLiveBean videoResultBean);

    void videoReplayResult(VideoLiveBean videoResultBean);

    void videoError(String e);

    Context getMContext();
}
