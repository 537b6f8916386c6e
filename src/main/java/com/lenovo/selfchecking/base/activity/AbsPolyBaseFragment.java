/*
 * Builds its view as a FrameLayout holding up to four state views, one for each non-zero layout
 * id, each stored in mStates at its status index. Setup waits until onActivityCreated. There the
 * loading, empty and error views get their init calls, the loading state is shown, and initContent
 * then runs on the content view. After that, setCurrentViewStatus shows one state and hides the
 * rest.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment with four states stacked in one frame: loading (0), content (1), empty (2) and
 * error (3); setCurrentViewStatus shows one of them.
 */
public abstract class AbsPolyBaseFragment extends AbsBaseFragment {

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Indexed by the STATUS constants; a slot stays null when its layout id is 0.
     */
    private final View[] mStates = new View[4];

    protected abstract int getContentLayoutID();

    protected abstract int getLoadingLayoutID();

    protected abstract int getEmptyLayoutID();

    protected abstract int getErrorLayoutID();

    protected abstract void initContent(Bundle savedInstanceState, View contentView);

    protected abstract void initLoading(Bundle savedInstanceState, View view);

    protected abstract void initError(Bundle savedInstanceState, View view);

    protected abstract void initEmpty(Bundle savedInstanceState, View view);

    @Override
    protected int getLayoutID() {
        // Not used for inflation here, since onCreateView is overridden and never reads this id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        int[] layouts = {getLoadingLayoutID(), getContentLayoutID(), getEmptyLayoutID(), getErrorLayoutID()};
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i] == 0) continue;
            mStates[i] = inflater.inflate(layouts[i], frame, false);
            frame.addView(mStates[i]);
        }
        return frame;
    }

    /** The states are set up once the host is (onActivityCreated): a list in a layout reads its host's views. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is passed only to fit the signature; init here works from mStates.
        init(savedInstanceState, getView());
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        if (mStates[STATUS_LOADING] != null) initLoading(savedInstanceState, mStates[STATUS_LOADING]);
        if (mStates[STATUS_EMPTY] != null) initEmpty(savedInstanceState, mStates[STATUS_EMPTY]);
        if (mStates[STATUS_ERROR] != null) initError(savedInstanceState, mStates[STATUS_ERROR]);
        // Loading is shown before initContent runs, so content setup can start a request and
        // switch the state later.
        setCurrentViewStatus(STATUS_LOADING);
        initContent(savedInstanceState, mStates[STATUS_CONTENT]);
    }

    public void setCurrentViewStatus(int status) {
        for (int i = 0; i < mStates.length; i++) {
            // Null slots are skipped. A status outside 0 to 3 hides every state, and status 2, for
            // example, leaves only the empty view visible.
            if (mStates[i] != null) mStates[i].setVisibility(i == status ? View.VISIBLE : View.GONE);
        }
    }
}
