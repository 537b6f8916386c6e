/*
 * Shows the result of a card write-off in one inflated layout that holds both a success panel and
 * a failure panel. refreshUI hides both, then reveals one according to the response status. Status
 * 200 fills in the card name, the masked customer name with the formatted phone, the time, the
 * shop and the code; 300 shows a fixed account message; any other status shows the server's
 * message. The retry button reopens CardCancellationActivity and finishes the current one, so the
 * holder's context must be an Activity.
 */
package com.lenovo.card_cancellation.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.base.StringUtils;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.ui.CardCancellationActivity;

/***
 * 核销的结果
 */
public class CardCheckResultHolder extends BaseHolder<CardInfoBean> implements View.OnClickListener {

    private Button anewscan;


    private TextView resultcode;

    private RelativeLayout rlCheckFail;
    private LinearLayout llCheckSuccess;
    private TextView tvCardName;
    private TextView tvCustomerInfo;
    private TextView tvCheckTime;
    private TextView tvCheckShop;
    private LinearLayout llMachineCode;
    private TextView tvMachineCode;
    private Context mContext;

    public CardCheckResultHolder(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected View initView() {
        // Both result panels live in this single layout, and refreshUI decides which one is
        // visible.
        View view = View.inflate(getContext(), R.layout.chargeoff_failure, null);

        resultcode = (TextView) view.findViewById(R.id.tv_chargeoff_result_code);
        anewscan = (Button) view.findViewById(R.id.bt_anew_scan_putcode);

        rlCheckFail = (RelativeLayout) view.findViewById(R.id.rl_check_card_fail);
        llCheckSuccess = (LinearLayout) view.findViewById(R.id.ll_check_card_success);

        tvCardName = (TextView) view.findViewById(R.id.tv_card_name);
        tvCustomerInfo = (TextView) view.findViewById(R.id.tv_client_info);
        tvCheckTime = (TextView) view.findViewById(R.id.tv_check_card_time);
        tvCheckShop = (TextView) view.findViewById(R.id.tv_check_card_shop);

        llMachineCode = (LinearLayout) view.findViewById(R.id.ll_card_machine_code);
        tvMachineCode = (TextView) view.findViewById(R.id.tv_host_code_info);

        // The holder itself is the listener, which is why onClick filters by view id.
        anewscan.setOnClickListener(this);

        return view;
    }


    @Override
    protected void refreshUI(CardInfoBean cardInfoBean) {

        // Resetting both panels first stops an earlier result from staying visible when the holder
        // is refreshed with a new one.
        rlCheckFail.setVisibility(View.GONE);
        llCheckSuccess.setVisibility(View.GONE);

        // The success branch reads getData() with no null check, so a 200 response must carry
        // data.
        if (cardInfoBean.getStatus() == 200) {
            llCheckSuccess.setVisibility(View.VISIBLE);

            tvCardName.setText(cardInfoBean.getData().getCard_name());

            String name = cardInfoBean.getData().getName();
            // Replaces the first character with an asterisk: "张三丰" becomes "*三丰" and a
            // one-character name becomes "*". It shows that masked name followed by the formatted
            // phone in parentheses; with no name, only the formatted phone is shown.
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                // 隐藏姓名首字
                String s;
                if (name.length() > 1) {
                    s = "*" + name.substring(1, name.length());
                } else {
                    s = "*";
                }

                tvCustomerInfo.setText(s + "(" + StringUtils.settingPhone(cardInfoBean.getData().getPhone()) + ")");
            } else {
                tvCustomerInfo.setText(StringUtils.settingPhone(cardInfoBean.getData().getPhone()));
            }

            tvCheckTime.setText(cardInfoBean.getData().getCancel_time());
            tvCheckShop.setText(cardInfoBean.getData().getSaleplacename());

            // 兑换码
            llMachineCode.setVisibility(View.VISIBLE);
            // Falls back to sn when machine_code is null or empty; for example, an empty machine
            // code with sn "X1" displays "X1".
            tvMachineCode.setText(TextUtils.isEmpty(cardInfoBean.getData().getMachine_code()) ? cardInfoBean.getData().getSn() : cardInfoBean.getData().getMachine_code());

        } else {
            // Status 300 gets a fixed message saying the account cannot use write-off; every other
            // non-200 status shows the message sent by the server.
            if (cardInfoBean.getStatus() == 300) {
                rlCheckFail.setVisibility(View.VISIBLE);
                resultcode.setText("您的账户无法使用核销功能");
            } else {
                rlCheckFail.setVisibility(View.VISIBLE);
                resultcode.setText(cardInfoBean.getMessage());
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Opens CardCancellationActivity again before finishing this screen; the cast throws
        // ClassCastException if the holder was built with a context that is not an Activity.
        if (v.getId() == R.id.bt_anew_scan_putcode) {//再核销
            getContext().startActivity(new Intent(getContext(), CardCancellationActivity.class));
            ((Activity) getContext()).finish();
        }
    }

}
