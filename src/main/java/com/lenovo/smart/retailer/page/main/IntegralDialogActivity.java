/*
 * Dialog-style activity for a points reward. viewManipulation finds the content view, gives it
 * default text and wires the close button. loadData then replaces that text with the message from
 * the "extra" intent JSON. loadData writes to the content field, so viewManipulation must run
 * before it.
 */
package com.lenovo.smart.retailer.page.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.bean.HonorExtraBean;
import com.lenovo.smart.retailer.utils.GsonUtils;

public class IntegralDialogActivity extends BaseActivity {

    TextView content;
    HonorExtraBean extraBean;

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_integral_reward);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void viewManipulation() {
        content = findViewById(R.id.tv_integral_reward_content);
        TextView close = findViewById(R.id.tv_integral_reward_close);

        // Shown only when no usable "extra" message arrives.
        content.setText("该机器积分 *10\n合计80分!");//此处为固定字串


        close.setOnClickListener(new View.OnClickListener() {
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
            if (extraBean != null) {
                // Each space becomes a line break, so "A B" shows as "A" and "B" on separate
                // lines.
                content.setText(extraBean.getMessage_content().replace(" ", "\n"));
            }
        }
    }
}
