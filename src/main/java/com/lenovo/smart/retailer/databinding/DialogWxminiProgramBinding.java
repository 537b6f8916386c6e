/*
 * Gives typed access to the title bar and action button of dialog_wxmini_program, plus static
 * factories to inflate that layout or attach to an inflated view. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent(), and every path ends in inflateInternal
 * or bind keyed by R.layout.dialog_wxmini_program.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout dialog_wxmini_program: its title bar (with the back control ll_main_left) and
 * the action button.
 */
public abstract class DialogWxminiProgramBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout llTitlebarHeader;

    @NonNull
    public final Button btnProgram;

    /**
     * The parameter order is the order in which the implementation's super call passes the views:
     * the title bar from slot 1, then the button from slot 2.
     */
    protected DialogWxminiProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout llTitlebarHeader,
            Button btnProgram) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llTitlebarHeader = llTitlebarHeader;
        this.btnProgram = btnProgram;
    }

    @NonNull
    public static DialogWxminiProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWxminiProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root; with false, root is only
        // used to build layout params.
        return ViewDataBinding.<DialogWxminiProgramBinding>inflateInternal(inflater, R.layout.dialog_wxmini_program, root, attachToRoot, component);
    }

    @NonNull
    public static DialogWxminiProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogWxminiProgramBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root element's XML layout params are dropped and the view is left
        // unattached.
        return ViewDataBinding.<DialogWxminiProgramBinding>inflateInternal(inflater, R.layout.dialog_wxmini_program, null, false, component);
    }

    public static DialogWxminiProgramBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogWxminiProgramBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by this layout id, so view must be the root inflated from
        // dialog_wxmini_program.
        return (DialogWxminiProgramBinding) bind(component, view, R.layout.dialog_wxmini_program);
    }
}
