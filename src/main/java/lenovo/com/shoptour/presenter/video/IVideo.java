/*
 * Contract for requesting live and replay video streams, polling a video result and sending
 * heartbeats.
 */
package lenovo.com.shoptour.presenter.video;

public interface IVideo {

    void getVideoLive(int rate,String command,String deviceId,String playId);
    void getVideoReplay(int rate,String command,String deviceId,String playId,String startDate);
    void getVideoResult(String deviceId,String id);
    void heartbeat(String deviceId,String playId,String type);
}
