/*
 * Holds an image upload reply as read-only values; the uploaded image's URL sits one level down,
 * in data.imageurl.
 */
package com.lenovo.productupload.posa.bean;

/**
 * Reply of ApiPOSA/imagesUpload: {"status":200,"message":"...","data":{"imageurl":"..."}}.
 */
public class UploadImageResult {

    private int status;
    private String message;
    /**
     * Stays null unless the reply fills it, so check it before calling getImageurl.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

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
