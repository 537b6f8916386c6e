/*
 * Gives typed access to the RecyclerView of fragment_home_data, plus static factories to inflate
 * that layout or attach to an inflated view. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or bind keyed by
 * R.layout.fragment_home_data.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout fragment_home_data: the list of data cards.
 */
public abstract class FragmentHomeDataBinding extends ViewDataBinding {
    /**
     * Set once from the mapped view and never reassigned.
     */
    @NonNull
    public final RecyclerView rvBaseRecyclerView;

    /**
     * The implementation passes the view from slot 1 here, with 0 observed fields.
     */
    protected FragmentHomeDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvBaseRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBaseRecyclerView = rvBaseRecyclerView;
    }

    @NonNull
    public static FragmentHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root is only
        // used for layout params.
        return ViewDataBinding.<FragmentHomeDataBinding>inflateInternal(inflater, R.layout.fragment_home_data, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the root's XML layout params are not applied, and the view is returned
        // unattached.
        return ViewDataBinding.<FragmentHomeDataBinding>inflateInternal(inflater, R.layout.fragment_home_data, null, false, component);
    }

    public static FragmentHomeDataBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeDataBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root inflated from fragment_home_data for the lookup by layout id to
        // match.
        return (FragmentHomeDataBinding) bind(component, view, R.layout.fragment_home_data);
    }
}
