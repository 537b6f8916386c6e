/*
 * Dialog-style activity for an honor notice. loadData parses the "extra" intent string into an
 * HonorExtraBean. The see button opens the "/web/common_web" route on a badge page built from the
 * bean's category and id, then closes. The close button only closes.
 */
package com.lenovo.smart.retailer.page.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.bean.HonorExtraBean;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.utils.GsonUtils;

public class HonorDialogActivity extends BaseActivity {

    /**
     * Stays null when the "extra" string is missing, empty or unparsed; the see button then just
     * closes the activity.
     */
    HonorExtraBean extraBean;


    @Override
    protected void initView() {
        setContentView(R.layout.dialog_image);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void viewManipulation() {
        TextView tv_honor_see = findViewById(R.id.tv_honor_see);
        TextView tv_honor_close = findViewById(R.id.tv_honor_close);

        tv_honor_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extraBean != null) {
                    Postcard postcard = ARouter.getInstance()
                            .build("/web/common_web");

                    // Appends the two ids as query parameters; for example, categoryId 3 and id 7
                    // add "&categoryId=3&imgId=7" to the badge page address.
                    postcard.withString("url", Constants.getRetailFamilyWebServer(getBaseContext(), "family/v1/retail/src/medal/badge.html") + "&categoryId=" + extraBean.getCategoryId() + "&imgId=" + extraBean.getId());

                    postcard.withBoolean("has_header", true);
                    postcard.withBoolean("medalHome", true);
                    postcard.navigation();
                }
                // Runs whether or not navigation happened, so the dialog always closes after a
                // tap.
                finish();
            }
        });

        tv_honor_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void loadData() {
        String extra = getIntent().getStringExtra("extra");
        if (!TextUtils.isEmpty(extra)) {
            extraBean = GsonUtils.getBean(extra, HonorExtraBean.class);
        }
    }
}
