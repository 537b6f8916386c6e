/*
 * Web page screen that reuses CommonWebActivity's loading, then also reads the intent's "code"
 * extra (null when absent).
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;

public class YYWebViewActivity extends CommonWebActivity {
    private String code = "";

    @Override
    protected void loadData() {
        super.loadData();
        code = getIntent().getStringExtra("code");
    }
}
