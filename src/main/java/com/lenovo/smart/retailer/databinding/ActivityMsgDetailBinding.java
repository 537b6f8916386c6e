/*
 * Typed access to the views of layout activity_msg_detail. An instance comes either from inflating
 * the layout through an inflate overload or from wrapping an already inflated view with bind. Both
 * routes end in ViewDataBinding, which builds the concrete subclass and hands each view to the
 * protected constructor.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout activity_msg_detail: message title, time, text, pictures, attachments and the
 * feedback form.
 */
public abstract class ActivityMsgDetailBinding extends ViewDataBinding {
    /**
     * Each view field is final and set only in the constructor, so it points at the same view for
     * the binding's whole life.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llEnclosure;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final TextView tvXing;

    @NonNull
    public final EditText etFeedback;

    @NonNull
    public final Button btCommit;

    /**
     * The views arrive in the same order as the fields are declared; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ActivityMsgDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTitle,
            TextView tvTime,
            TextView tvContent,
            LinearLayout llImg,
            LinearLayout llEnclosure,
            LinearLayout llFeedback,
            TextView tvXing,
            EditText etFeedback,
            Button btCommit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvTime = tvTime;
        this.tvContent = tvContent;
        this.llImg = llImg;
        this.llEnclosure = llEnclosure;
        this.llFeedback = llFeedback;
        this.tvXing = tvXing;
        this.etFeedback = etFeedback;
        this.btCommit = btCommit;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout parameters, as with LayoutInflater.inflate.
     */
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMsgDetailBinding>inflateInternal(inflater, R.layout.activity_msg_detail, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the root view is not attached and gets no parent-derived
     * layout parameters; the caller adds it, e.g. with setContentView.
     */
    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMsgDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMsgDetailBinding>inflateInternal(inflater, R.layout.activity_msg_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_msg_detail instead of inflating a new one.
     */
    public static ActivityMsgDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMsgDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMsgDetailBinding) bind(component, view, R.layout.activity_msg_detail);
    }
}
