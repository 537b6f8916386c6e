/*
 * Holds typed references to the views of fragment_home: the toolbar and its four text actions, a
 * banner pager with its default image and dot row, a notice flipper, a module container, and a tab
 * strip with a second pager. Nothing is computed here. The constructor stores the views the
 * implementation maps, and the static inflate and bind overloads forward to inflateInternal or
 * bind keyed by R.layout.fragment_home, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.lenovo.smart.retailer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lenovo.smart.retailer.R;

/**
 * Binding of layout fragment_home (the home tab): toolbar, banner, notices, module grid and the
 * Data/LeadNews/Todo pager. Each public field is the view with that id.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, never reassigned.
     */
    @NonNull
    public final AppBarLayout appHomeBar;

    @NonNull
    public final Toolbar tbMainHomeToolbar;

    @NonNull
    public final TextView tvMainHomeToolbarScan;

    @NonNull
    public final TextView tvMainHomeToolbarShopCode;

    @NonNull
    public final TextView tvMainHomeToolbarSearch;

    @NonNull
    public final TextView tvMainHomeToolbarService;

    /**
     * Of the two ViewPager fields, this is the banner one; appHomeViewpager is the other.
     */
    @NonNull
    public final ViewPager vpMainHomeBanner;

    @NonNull
    public final ImageView ivMainWorkBannerDefault;

    @NonNull
    public final LinearLayout llMainHomeBannerDot;

    @NonNull
    public final ViewFlipper vfMainHomeNotice;

    @NonNull
    public final FrameLayout flHomeModule;

    @NonNull
    public final TabLayout appHomeTabs;

    @NonNull
    public final ViewPager appHomeViewpager;

    /**
     * Views arrive in slot order from the implementation, from appHomeBar at bindings[1] through
     * appHomeViewpager at bindings[13]. Adding or moving a parameter means changing that super
     * call to match.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appHomeBar,
            Toolbar tbMainHomeToolbar,
            TextView tvMainHomeToolbarScan,
            TextView tvMainHomeToolbarShopCode,
            TextView tvMainHomeToolbarSearch,
            TextView tvMainHomeToolbarService,
            ViewPager vpMainHomeBanner,
            ImageView ivMainWorkBannerDefault,
            LinearLayout llMainHomeBannerDot,
            ViewFlipper vfMainHomeNotice,
            FrameLayout flHomeModule,
            TabLayout appHomeTabs,
            ViewPager appHomeViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appHomeBar = appHomeBar;
        this.tbMainHomeToolbar = tbMainHomeToolbar;
        this.tvMainHomeToolbarScan = tvMainHomeToolbarScan;
        this.tvMainHomeToolbarShopCode = tvMainHomeToolbarShopCode;
        this.tvMainHomeToolbarSearch = tvMainHomeToolbarSearch;
        this.tvMainHomeToolbarService = tvMainHomeToolbarService;
        this.vpMainHomeBanner = vpMainHomeBanner;
        this.ivMainWorkBannerDefault = ivMainWorkBannerDefault;
        this.llMainHomeBannerDot = llMainHomeBannerDot;
        this.vfMainHomeNotice = vfMainHomeNotice;
        this.flHomeModule = flHomeModule;
        this.appHomeTabs = appHomeTabs;
        this.appHomeViewpager = appHomeViewpager;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the global default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root is only
        // used for layout params.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root's XML layout params are not applied, and the
        // caller adds the view.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by this layout id, so view must be the root inflated from
        // fragment_home.
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }
}
