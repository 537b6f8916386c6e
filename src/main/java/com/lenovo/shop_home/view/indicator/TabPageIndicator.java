/*
 * init builds one TextView per title, and a tap on a tab, like initTab for the first tab, goes
 * through select. select recolours every child and then reports the index to the listener. The
 * listener therefore also fires for the selection made in code, and tapping the tab already
 * selected reports it again.
 */
package com.lenovo.shop_home.view.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of title tabs of equal width. A tap (and initTab, for the first tab) selects a tab and
 * tells the listener its index.
 */
public class TabPageIndicator extends LinearLayout {

    public interface TabOnItemTitleSelectClickLister {
        void ItemClick(int position);
    }

    private TabOnItemTitleSelectClickLister lister;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** One tab per title, none selected yet. */
    public void init(String[] titles) {
        // Calling init again replaces all tabs; the selection is lost until a tap or initTab.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTabOnItemTitleSelectClickLister(TabOnItemTitleSelectClickLister lister) {
        this.lister = lister;
    }

    /** Selects the first tab. */
    public void initTab() {
        if (getChildCount() > 0) select(0);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // select expects every child to be a TextView added by init.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // Colours are set in code on each selection rather than from a state list.
            tab.setTextColor(i == position ? Color.rgb(0x29, 0x79, 0xff) : Color.DKGRAY);
        }
        if (lister != null) lister.ItemClick(position);
    }
}
