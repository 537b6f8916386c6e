/*
 * Inflates a fixed card-image layout and binds nothing to it. refreshUI ignores the CardInfoBean
 * it receives, so the view looks the same for any data.
 */
package com.lenovo.card_cancellation.holder;

import android.content.Context;
import android.view.View;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.bean.CardInfoBean;

/***
 * 卡券图片展示
 */
public class CardImgExhibitionHolder extends BaseHolder<CardInfoBean> {

    public CardImgExhibitionHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.activity_card_img_exhibition, null);
    }

    @Override
    protected void refreshUI(CardInfoBean cardInfoBean) {

    }

}
