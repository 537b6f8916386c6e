/*
 * Typed binding for the fragment_home_tmp layout, exposing its app bar, tabs, pagers, banner,
 * notice flipper, toolbar and module container as fields. The static inflate and bind methods
 * delegate to DataBindingUtil or ViewDataBinding, which create the concrete implementation for
 * this layout and cast it back to this type. The overloads without a component pass the default
 * binding component. Field values are set once in the constructor and never change afterwards.
 */
package com.lenovo.smart.retailer.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lenovo.smart.retailer.R;

public abstract class FragmentHomeTmpBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appHomeBar;
    @NonNull
    public final TabLayout appHomeTabs;
    @NonNull
    public final ViewPager appHomeViewpager;
    @NonNull
    public final FrameLayout flHomeModule;
    @NonNull
    public final ImageView ivMainWorkBannerDefault;
    @NonNull
    public final LinearLayout llMainHomeBannerDot;
    @NonNull
    public final Toolbar tbMainHomeToolbar;
    @NonNull
    public final TextView tvMainHomeToolbarScan;
    @NonNull
    public final TextView tvMainHomeToolbarSearch;
    @NonNull
    public final TextView tvMainHomeToolbarService;
    @NonNull
    public final ViewFlipper vfMainHomeNotice;
    @NonNull
    public final ViewPager vpMainHomeBanner;
    /**
     * Receives the views the implementation subclass has already located; _localFieldCount tells
     * the base class how many observable fields it tracks.
     */
    protected FragmentHomeTmpBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                     AppBarLayout appHomeBar, TabLayout appHomeTabs, ViewPager appHomeViewpager,
                                     FrameLayout flHomeModule, ImageView ivMainWorkBannerDefault,
                                     LinearLayout llMainHomeBannerDot, Toolbar tbMainHomeToolbar,
                                     TextView tvMainHomeToolbarScan, TextView tvMainHomeToolbarSearch,
                                     TextView tvMainHomeToolbarService, ViewFlipper vfMainHomeNotice,
                                     ViewPager vpMainHomeBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHomeBar = appHomeBar;
        this.appHomeTabs = appHomeTabs;
        this.appHomeViewpager = appHomeViewpager;
        this.flHomeModule = flHomeModule;
        this.ivMainWorkBannerDefault = ivMainWorkBannerDefault;
        this.llMainHomeBannerDot = llMainHomeBannerDot;
        this.tbMainHomeToolbar = tbMainHomeToolbar;
        this.tvMainHomeToolbarScan = tvMainHomeToolbarScan;
        this.tvMainHomeToolbarSearch = tvMainHomeToolbarSearch;
        this.tvMainHomeToolbarService = tvMainHomeToolbarService;
        this.vfMainHomeNotice = vfMainHomeNotice;
        this.vpMainHomeBanner = vpMainHomeBanner;
    }

    /**
     * When attachToRoot is true the inflated hierarchy is added to root, and a non-null root also
     * supplies layout parameters for the top view.
     */
    @NonNull
    public static FragmentHomeTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeTmpBinding)DataBindingUtil.<FragmentHomeTmpBinding>inflate(inflater, R.layout.fragment_home_tmp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeTmpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null root and false, so the top view gets no parent layout parameters and is left
     * detached for the caller to add.
     */
    @NonNull
    public static FragmentHomeTmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeTmpBinding)DataBindingUtil.<FragmentHomeTmpBinding>inflate(inflater, R.layout.fragment_home_tmp, null, false, bindingComponent);
    }

    /**
     * Binds to a view that was already inflated from fragment_home_tmp rather than inflating a new
     * one.
     */
    public static FragmentHomeTmpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the implementation generated for this layout, and the result is cast
     * to this abstract type.
     */
    public static FragmentHomeTmpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentHomeTmpBinding)bind(bindingComponent, view, R.layout.fragment_home_tmp);
    }
}
