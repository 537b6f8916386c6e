/*
 * Displays a card's stock information, choosing between lottery and ordinary cards by the
 * is_lottery field. For lottery entries it shows the prize name, the customer name with its first
 * character masked plus the formatted phone, and the sn in the code row. For other cards it shows
 * only the card name and the formatted phone. The upload-image row is a public field, so code
 * outside the holder can reach it.
 */
package com.lenovo.card_cancellation.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.base.StringUtils;
import com.lenovo.card_cancellation.bean.CardInfoBean;

public class CardStockInfoHolder extends BaseHolder<CardInfoBean> {

    /**
     * 卡券名称
     */
    private TextView cardName;
    /**
     * 客户信息
     */
    private TextView clientInfo;
    /**
     * 大抽奖兑换码
     */
    private TextView hostCodeInfo;

    /**
     * 大抽奖兑换码布局
     */
    private LinearLayout llHostCode;

    public LinearLayout llUploadImage;

    public CardStockInfoHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.cardstock_info, null);

        cardName = (TextView) view.findViewById(R.id.tv_card_name);
        clientInfo = (TextView) view.findViewById(R.id.tv_client_info);

        hostCodeInfo = (TextView) view.findViewById(R.id.tv_host_code_info);
        llHostCode = (LinearLayout) view.findViewById(R.id.ll_card_machine_code);

        llUploadImage = (LinearLayout) view.findViewById(R.id.ll_card_upload_image);


        return view;
    }

    @Override
    protected void refreshUI(CardInfoBean cardStockInfoBean) {
        // The code row is hidden before the null check, so a refresh with missing data or a
        // non-lottery card leaves it hidden even if an earlier lottery refresh showed it. On the
        // early return, the text fields keep their previous values.
        llHostCode.setVisibility(View.GONE);

        if (cardStockInfoBean == null || cardStockInfoBean.getData() == null)
            return;

        // Only the exact string "1" counts as a lottery; null or any other value takes the
        // ordinary branch.
        if("1".equals(cardStockInfoBean.getData().getIs_lottery())){
            // 是大抽奖
            String name = cardStockInfoBean.getData().getName();
            if (!TextUtils.isEmpty(name) && name.length() > 0) {
                // 隐藏姓名首字
                String s;
                if (name.length() > 1) {
                    // Masks the first character as in the result screen: "李四" becomes "*四" and a
                    // one-character name becomes "*", followed by the formatted phone in
                    // parentheses.
                    s = "*" + name.substring(1, name.length());
                } else {
                    s = "*";
                }

                clientInfo.setText(s + "(" + StringUtils.settingPhone(cardStockInfoBean.getData().getPhone()) + ")");
            } else {
                clientInfo.setText(StringUtils.settingPhone(cardStockInfoBean.getData().getPhone()));
            }

            cardName.setText(cardStockInfoBean.getData().getPrize_name());

            // 大抽奖兑换码
            llHostCode.setVisibility(View.VISIBLE);
            hostCodeInfo.setText(cardStockInfoBean.getData().getSn());

        }else{
            cardName.setText(cardStockInfoBean.getData().getCard_name());

            clientInfo.setText(StringUtils.settingPhone(cardStockInfoBean.getData().getPhone()));
        }
    }

}
