/*
 * Holds the version-check reply: an int code and a nested data object saying whether an update is
 * needed, the app address, whether it is compulsory and its description; Serializable, so it can
 * ride in an Intent extra.
 */
package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * Reply of Api.CHECK_VERSION, parsed with Gson in UpdateUtils.checkVersion.
 */
public class UpdateBean implements Serializable {

    /**
     * An int here, while ResultBean keeps its code as a String.
     */
    private int code;
    /**
     * Stays null when the reply carries no data object, so check getData before reading it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A reply without needUpdate leaves it false, which reads as no update; a missing
         * updateMust likewise stays 0, so the update is not compulsory.
         */
        private boolean needUpdate;
        private String appUrl;
        /**
         * 1 means the update is compulsory: the dialog offers no cancel.
         */
        private int updateMust;
        private String updateContent;

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public int getUpdateMust() {
            return updateMust;
        }

        public void setUpdateMust(int updateMust) {
            this.updateMust = updateMust;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }
    }
}
