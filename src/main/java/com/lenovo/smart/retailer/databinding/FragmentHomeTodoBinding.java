/*
 * Holds typed references to the to-do tab's views and offers two ways to get a binding: the
 * inflate overloads build the tree from fragment_home_todo, and bind wraps a tree that already
 * exists. The shorter overloads fill in DataBindingUtil's default component, so every path ends in
 * inflateInternal or ViewDataBinding.bind with this layout id. The fields are final and set once
 * in the constructor, which the concrete subclass calls with views it has already looked up by id.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout fragment_home_todo: the course card and the shop points entry of the to-do tab.
 */
public abstract class FragmentHomeTodoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llHomeTodoLearning;

    @NonNull
    public final ImageView ivHomeTodoLearningIcon;

    @NonNull
    public final TextView tvHomeTodoLearningTitle;

    @NonNull
    public final TextView tvHomeTodoLearningTime;

    @NonNull
    public final TextView tvHomeTodoLearningStart;

    @NonNull
    public final ProgressBar loadingHomeTodoLearning;

    @NonNull
    public final LinearLayout llHomeTodoShopPoint;

    @NonNull
    public final ProgressBar loadingHomeTodoBroadcast;

    /**
     * The views arrive already found and cast by the subclass; _localFieldCount is how many
     * observable fields that subclass tracks.
     */
    protected FragmentHomeTodoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llHomeTodoLearning,
            ImageView ivHomeTodoLearningIcon,
            TextView tvHomeTodoLearningTitle,
            TextView tvHomeTodoLearningTime,
            TextView tvHomeTodoLearningStart,
            ProgressBar loadingHomeTodoLearning,
            LinearLayout llHomeTodoShopPoint,
            ProgressBar loadingHomeTodoBroadcast) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llHomeTodoLearning = llHomeTodoLearning;
        this.ivHomeTodoLearningIcon = ivHomeTodoLearningIcon;
        this.tvHomeTodoLearningTitle = tvHomeTodoLearningTitle;
        this.tvHomeTodoLearningTime = tvHomeTodoLearningTime;
        this.tvHomeTodoLearningStart = tvHomeTodoLearningStart;
        this.loadingHomeTodoLearning = loadingHomeTodoLearning;
        this.llHomeTodoShopPoint = llHomeTodoShopPoint;
        this.loadingHomeTodoBroadcast = loadingHomeTodoBroadcast;
    }

    @NonNull
    public static FragmentHomeTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component was last set as DataBindingUtil's default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout params for the new root view.
        return ViewDataBinding.<FragmentHomeTodoBinding>inflateInternal(inflater, R.layout.fragment_home_todo, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeTodoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied to the root view.
        return ViewDataBinding.<FragmentHomeTodoBinding>inflateInternal(inflater, R.layout.fragment_home_todo, null, false, component);
    }

    public static FragmentHomeTodoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeTodoBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated fragment_home_todo tree, because the layout id
        // picks which binding class is built from it.
        return (FragmentHomeTodoBinding) bind(component, view, R.layout.fragment_home_todo);
    }
}
