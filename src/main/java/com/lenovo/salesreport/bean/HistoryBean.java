/*
 * Gson target for the history response. SalesReportImp treats code "0" as success and hands
 * data.list to the view, and shows msg in a toast otherwise. There are no setters; values come
 * only from parsing.
 */
package com.lenovo.salesreport.bean;

import java.util.List;

/**
 * One page of the clerk's phone sales reports: {"code":"0","msg":"","data":{"list":[...]}}.
 */
public class HistoryBean {

    /**
     * "0" means success here, unlike the "200" used by the app's other requests.
     */
    private String code;
    /**
     * Toast text on failure; when empty, a generic message is used.
     */
    private String msg;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * May be null when the key is absent; it is passed to the view as is.
         */
        private List<ListItemDTO> list;

        public List<ListItemDTO> getList() {
            return list;
        }

        public static class ListItemDTO {
            private String createTime;
            private String reportImei;
            private String phoneModel;
            /**
             * A missing key leaves the Java default false; read through getIsValid.
             */
            private boolean isValid;
            /**
             * Why the report is invalid, when it is.
             */
            private String reason;

            public String getCreateTime() {
                return createTime;
            }

            public String getReportImei() {
                return reportImei;
            }

            public String getPhoneModel() {
                return phoneModel;
            }

            public boolean getIsValid() {
                return isValid;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
