/*
 * Base activity that inflates getLayoutID() with no parent, makes it the content view and passes
 * it to init. It also owns one waiting dialog with a progress bar. The dialog is created on the
 * first showUpdateWindow and reused after that, and the API callbacks close it through
 * closeUpdateWindow.
 */
package com.lenovo.selfchecking.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lenovo.selfchecking.base.autolayout.MyAutolayoutactivity;

/**
 * Base of the self-inspection, channel-visit and rank screens: inflates getLayoutID() and hands
 * the root to init; the "update window" is the waiting dialog shown while a request runs.
 */
public abstract class BaseActivity extends MyAutolayoutactivity {

    private Dialog mUpdateWindow;

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View rootView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(getLayoutID(), null);
        setContentView(root);
        init(savedInstanceState, root);
    }

    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public Context getContext() {
        return this;
    }

    public void showUpdateWindow() {
        if (mUpdateWindow == null) {
            mUpdateWindow = new Dialog(this);
            mUpdateWindow.setContentView(new ProgressBar(this));
            // Not cancelable, so back or an outside touch cannot dismiss it; it closes only
            // through closeUpdateWindow.
            mUpdateWindow.setCancelable(false);
        }
        mUpdateWindow.show();
    }

    public void closeUpdateWindow() {
        if (mUpdateWindow != null) mUpdateWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog's window is not left attached to a finished
        // activity.
        closeUpdateWindow();
        super.onDestroy();
    }

    public boolean updateWindowIsShowing() {
        return mUpdateWindow != null && mUpdateWindow.isShowing();
    }
}
