package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.View;

import com.lenovo.selfchecking.base.components.horizontallist.HorizontalListView;

/**
 * A base fragment whose content view is a HorizontalListView.<br/>
 */
public abstract class AbsBaseHorizontalListFragment extends AbsBaseListFragment {

    private static final String TAG = "AbsBaseHorizontalListFragment";
    private HorizontalListView mListView;

    /**
     * Final, so subclasses cannot add a header or footer.
     */
    @Override
    protected final int getHeaderLayoutID() {
        // Never contains HeaderView, always return ID "0".
        return 0;
    }

    @Override
    protected final int getFooterLayoutID() {
        // Never contains FooterView always return ID "0".
        return 0;
    }

    @Override
    protected void initContent(Bundle args, View contentView) {
        super.initContent(args, contentView);
        // The content view must be a HorizontalListView, or this cast throws ClassCastException.
        mListView = (HorizontalListView) contentView;
    }
}
