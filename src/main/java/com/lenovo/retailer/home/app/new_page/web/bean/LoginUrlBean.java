package com.lenovo.retailer.home.app.new_page.web.bean;

/**
 * Response of the retail college login request: the URL that opens the college signed in.
 */
public class LoginUrlBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String loginUrl;

        public String getLoginUrl() {
            return loginUrl;
        }
    }
}
