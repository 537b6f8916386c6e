/*
 * Shows the outcome of a write-off from a CardInfoBean passed in the intent as "cardInfoBean". A
 * CardCheckResultHolder builds the layout in layoutView and is filled by setCardData after
 * super.onCreate, and the right header button closes the screen.
 */
package com.lenovo.card_cancellation.ui;

import android.os.Bundle;
import android.view.View;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.bean.CardInfoBean;
import com.lenovo.card_cancellation.holder.CardCheckResultHolder;

public class CardCheckResultActivity extends BarActivity implements View.OnClickListener {
    private CardCheckResultHolder cardCheckResultHolder;
    private CardInfoBean cardInfoBean;

    @Override
    protected void loadData() {
        // The right header button is the only way out handled in onClick.
        homeright.setVisibility(View.VISIBLE);
        homeright.setOnClickListener(this);
        setBTitle(R.string.charge_off_result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, and the holder is then left unfilled.
        cardInfoBean = (CardInfoBean) getIntent().getSerializableExtra("cardInfoBean");
        setCardData();

    }

    @Override
    protected View layoutView() {
        cardCheckResultHolder = new CardCheckResultHolder(this);
        return cardCheckResultHolder.getRootView();
    }

    private void setCardData() {
        // Both must exist; if layoutView has not run yet, or the extra is absent, nothing is
        // filled.
        if (cardInfoBean != null && cardCheckResultHolder != null) {
            cardCheckResultHolder.setData(cardInfoBean);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_home_right) {
            finishActivity();
        }
    }
}
