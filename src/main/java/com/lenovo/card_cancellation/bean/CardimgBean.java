package com.lenovo.card_cancellation.bean;

/**
 * Reply of the photo upload (ApiActivity/reportupload): data.imageurl is the stored picture.
 */
public class CardimgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imageurl;

        public String getImageurl() {
            return imageurl;
        }
    }
}
