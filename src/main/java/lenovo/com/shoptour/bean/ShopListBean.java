package lenovo.com.shoptour.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The shop list answer: each shop with its cameras. A shop travels to the multi-video screen and
 * its camera list to the detail screen as extras, so both are Serializable.
 */
public class ShopListBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements Serializable {
            private String shopName;
            private List<DeviceVosBean> deviceVos;

            public String getShopName() {
                return shopName;
            }

            public List<DeviceVosBean> getDeviceVos() {
                return deviceVos;
            }

            /** A camera; url and playId are filled from the stream answers. */
            public static class DeviceVosBean implements Serializable {
                private String id;
                private String deviceName;
                private String url;
                private String playId;

                public String getId() {
                    return id;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getPlayId() {
                    return playId;
                }

                public void setPlayId(String playId) {
                    this.playId = playId;
                }
            }
        }
    }
}
