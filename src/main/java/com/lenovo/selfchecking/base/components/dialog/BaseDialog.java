/*
 * Base dialog fragment. onCreateView applies cancelable(), inflates getLayoutID() into the
 * container without attaching it, lets init set up the view, and then returns it.
 */
package com.lenovo.selfchecking.base.components.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose content is getLayoutID(), set up in init.
 */
public abstract class BaseDialog extends DialogFragment {

    protected abstract int getLayoutID();

    protected abstract boolean cancelable();

    protected abstract void init(Bundle savedInstanceState, View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(cancelable());
        View view = inflater.inflate(getLayoutID(), container, false);
        // init sees the view before it is attached, so lookups must go through the view argument.
        init(savedInstanceState, view);
        return view;
    }
}
