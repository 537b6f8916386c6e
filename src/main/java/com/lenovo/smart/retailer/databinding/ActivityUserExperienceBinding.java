/*
 * Gives typed access to the switch of activity_user_experience, plus static factories that inflate
 * the layout or attach to an already inflated view. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its sibling, so every path ends in
 * inflateInternal or bind keyed by R.layout.activity_user_experience.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout activity_user_experience: the switch that joins the user experience programme.
 */
public abstract class ActivityUserExperienceBinding extends ViewDataBinding {
    /**
     * Set once from the mapped view in the constructor and never reassigned.
     */
    @NonNull
    public final Switch switchJoinUserEx;

    protected ActivityUserExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch switchJoinUserEx) {
        // _localFieldCount is how many observed fields the subclass tracks; the implementation for
        // this layout passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.switchJoinUserEx = switchJoinUserEx;
    }

    @NonNull
    public static ActivityUserExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the global default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root as a child; otherwise root
        // only supplies layout params.
        return ViewDataBinding.<ActivityUserExperienceBinding>inflateInternal(inflater, R.layout.activity_user_experience, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityUserExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root element's layout params from XML are not applied, and the
        // caller must add the view itself.
        return ViewDataBinding.<ActivityUserExperienceBinding>inflateInternal(inflater, R.layout.activity_user_experience, null, false, component);
    }

    public static ActivityUserExperienceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserExperienceBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding is looked up by this layout id, so view must be the root inflated from
        // activity_user_experience.
        return (ActivityUserExperienceBinding) bind(component, view, R.layout.activity_user_experience);
    }
}
