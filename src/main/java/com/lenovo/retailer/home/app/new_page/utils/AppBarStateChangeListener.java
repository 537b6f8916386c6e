/*
 * Maps an AppBarLayout's vertical offset to three states and reports them to the subclass. An
 * offset of 0 is EXPANDED, and an offset whose magnitude reaches the total scroll range is
 * COLLAPSED; each of these is reported only when it is entered. Every offset in between reports
 * IDLE each time it changes.
 */
package com.lenovo.retailer.home.app.new_page.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            onStateChanged(appBarLayout, State.IDLE, i);
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);


    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE,
    }

}
