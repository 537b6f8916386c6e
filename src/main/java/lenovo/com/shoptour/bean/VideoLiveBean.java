package lenovo.com.shoptour.bean;

/**
 * The answer to a live or replay request: the camera and the id of the stream it opened.
 */
public class VideoLiveBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deviceId;
        private String id;

        public String getDeviceId() {
            return deviceId;
        }

        public String getId() {
            return id;
        }
    }
}
