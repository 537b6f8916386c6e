package lenovo.com.shoptour.bean;

/**
 * The stream a live or replay request opened: its flv address and the play id heartbeats keep
 * alive.
 */
public class VideoResultBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String flv;
        private String playId;
        private Object deviceId;

        public String getFlv() {
            return flv;
        }

        public String getPlayId() {
            return playId;
        }

        public Object getDeviceId() {
            return deviceId;
        }
    }
}
