/*
 * Requests live and replay video streams, polls a video result, and sends heartbeats, reporting to
 * a VideoPView. Every method reads the saved user record for the tenant header, builds a small
 * JSON object, passes its text under the key raw with an application/json header, and POSTs it
 * through OkHttpTool. Live, replay and result responses are parsed with Gson and accepted only
 * when the code is "0"; every other outcome goes to videoError. The same playId is sent by the
 * stream requests and by heartbeat, linking a playback to its heartbeats, whose responses are only
 * logged.
 */
package lenovo.com.shoptour.presenter.video;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;

import lenovo.com.shoptour.bean.UserBean;
import lenovo.com.shoptour.bean.VideoLiveBean;
import lenovo.com.shoptour.bean.VideoResultBean;
import lenovo.com.shoptour.constant.Constants;
import lenovo.com.shoptour.constant.Url;
import lenovo.com.shoptour.view.VideoPView;

import okhttp3.Call;

import org.json.JSONObject;

public class VideoPresenter implements IVideo {

    /**
     * Supplies the Context via getMContext and receives every result and error from the four
     * requests.
     */
    private VideoPView videoPView;

    public VideoPresenter(VideoPView videoPView){
        this.videoPView = videoPView;
    }

    /**
     *
     * @param command(
     *         RTSP	RTSP流媒体播放地址
     *         VNC	用于VNC解码的播放地址连接池
     *         HLS	HLS 自适应编码流媒体播放网址
     *         )
     */
    @Override
    public void getVideoLive(int rate,String command,String deviceId,String playId) {
        // The body is a JSON object; for example rate 1024, command HLS, device d1 and play p1
        // yield biteRate "1024" as a string, command HLS, deviceId d1, location online and playId
        // p1.
        String path = Url.VIDEO_LIVE_URL;
        RequestParams params = new RequestParams();
        RequestParams headParams = new RequestParams();
        // Needs a user record saved earlier under USER_INFO; its tenant id becomes the tenant
        // header on each request.
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, videoPView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headParams.put("tenant",user.getTenantId());
        headParams.put("Content-Type","application/json");
        JSONObject jsonObject = new JSONObject();
        // Keys are literals and values are strings, so the catch guards JSONException only; if
        // reached, whatever was put so far is still sent.
        try{
            jsonObject.put("biteRate",String.valueOf(rate));
            jsonObject.put("command",command);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("location","online");
            jsonObject.put("playId",playId);    //	用心跳保持的视频播放id
        }catch (Exception e){
            e.printStackTrace();
        }
        // The serialized JSON goes into params as one entry named raw, not as separate fields.
        params.put("raw",jsonObject.toString());
        Log.d("VideoPresenter",jsonObject.toString());
        OkHttpTool.getInstance().executeCmd(path, RequestMethod.POST,
                params, headParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        videoPView.videoError("");
                        Log.d("VideoPresenter","getVideoLive videoError");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("VideoPresenter","getVideoLive:"+response);
                        if(TextUtils.isEmpty(response)) {
                            videoPView.videoError("");
                            return;
                        }
                        VideoLiveBean result = null;
                        try {
                            result = new Gson().fromJson(response, VideoLiveBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only code "0" counts as success; an unparsable body leaves result null
                        // and also ends in videoError.
                        if(result == null || !result.getCode().equals("0")){
                            videoPView.videoError("");
                            return;
                        }
                        // The requested command is written into the result's msg before delivery
                        // so the view learns which stream format, such as RTSP or HLS, this answer
                        // is for.
                        result.setMsg(command);
                        videoPView.videoLiveResult(result);
                    }
                });
    }

    @Override
    public void getVideoReplay(int rate, String command, String deviceId, String playId, String startDate) {
        // Same flow as getVideoLive but sent to the replay URL with startTime added from
        // startDate, and success goes to videoReplayResult.
        String path = Url.VIDEO_REPLAY_URL;
        RequestParams params = new RequestParams();
        RequestParams headParams = new RequestParams();
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, videoPView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headParams.put("tenant",user.getTenantId());
        headParams.put("Content-Type","application/json");
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("biteRate",String.valueOf(rate));
            jsonObject.put("command",command);
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("location","online");
            jsonObject.put("playId",playId);    //	用心跳保持的视频播放id
            // startDate is passed through unchanged; no format is checked here.
            jsonObject.put("startTime",startDate);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.put("raw",jsonObject.toString());
        Log.d("VideoPresenter","getVideoReplay:"+jsonObject.toString());
        OkHttpTool.getInstance().executeCmd(path, RequestMethod.POST,
                params, headParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        videoPView.videoError("");
                        Log.d("VideoPresenter","getVideoLive videoError");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("VideoPresenter","getVideoLive:"+response);
                        if(TextUtils.isEmpty(response)) {
                            videoPView.videoError("");
                            return;
                        }
                        VideoLiveBean result = null;
                        try {
                            result = new Gson().fromJson(response, VideoLiveBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(result == null || !result.getCode().equals("0")){
                            videoPView.videoError("");
                            return;
                        }
                        // As in the live call, msg is replaced by the command so the view knows
                        // which format the replay answers.
                        result.setMsg(command);
                        videoPView.videoReplayResult(result);
                    }
                });
    }

    @Override
    public void getVideoResult(String deviceId,String id) {
        // Queries a video result by its id and device; the body holds only id and deviceId.
        String path = Url.VIDEO_RESULT_URL;
        RequestParams params = new RequestParams();
        RequestParams headParams = new RequestParams();
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, videoPView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headParams.put("tenant",user.getTenantId());
        headParams.put("Content-Type","application/json");
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("id",id);
            jsonObject.put("deviceId",deviceId);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.put("raw",jsonObject.toString());
        Log.d("VideoPresenter","getVideoResult: request: "+jsonObject.toString());
        OkHttpTool.getInstance().executeCmd(path, RequestMethod.POST,
                params, headParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.d("VideoPresenter","getVideoResult videoError");
                        videoPView.videoError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("VideoPresenter","getVideoResult:"+response);
                        // An empty body is handled the same way as a transport failure.
                        if(TextUtils.isEmpty(response)) {
                            videoPView.videoError("");
                            return;
                        }
                        VideoResultBean result = null;
                        try {
                             result = new Gson().fromJson(response, VideoResultBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // No msg rewrite here: the parsed VideoResultBean goes to videoResult as
                        // received when its code is "0".
                        if(result == null || !result.getCode().equals("0")){
                            videoPView.videoError("");
                            return;
                        }
                        videoPView.videoResult(result);
                    }
                });
    }

    /**
     * @param function activate:连接心跳     keepAlive:保持心跳
     */
    @Override
    public void heartbeat(String deviceId, String playId,String function) {
        // The body carries deviceId, playId and function under the key type; the playId links it
        // to the stream requests that sent the same value.
        String path = Url.VIDEO_HEARTBEAT_URL;
        RequestParams params = new RequestParams();
        RequestParams headParams = new RequestParams();
        String userJson = PreferencesUtils.getStringValue(Constants.USER_INFO, videoPView.getMContext());
        UserBean user = new Gson().fromJson(userJson, UserBean.class);
        headParams.put("tenant",user.getTenantId());
        headParams.put("Content-Type","application/json");
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("deviceId",deviceId);
            jsonObject.put("playId",playId);
            jsonObject.put("type",function);
        }catch (Exception e){
            e.printStackTrace();
        }
        params.put("raw",jsonObject.toString());
        Log.d("VideoPresenter","heartbeat:"+jsonObject.toString());
        OkHttpTool.getInstance().executeCmd(path, RequestMethod.POST,
                params, headParams, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure reports through the same videoError used by the
                        // stream requests.
                        videoPView.videoError("");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A response, whatever its content or code, is only logged; nothing is
                        // parsed or passed to the view on success.
                        Log.d("VideoPresenter","heartbeat:"+response);
                    }
                });
    }
}
