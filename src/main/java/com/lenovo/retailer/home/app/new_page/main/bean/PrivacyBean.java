package com.lenovo.retailer.home.app.new_page.main.bean;

/**
 * The privacy agreement (Api.Privacy). PrivacyUtils keeps its data part as JSON under the
 * "privacyBean" preference once the user agrees.
 */
public class PrivacyBean {

    public static class DataBean {
        private String agreementUrl;

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
