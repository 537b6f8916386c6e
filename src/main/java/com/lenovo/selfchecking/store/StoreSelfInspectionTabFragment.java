/*
 * Tab header above the store self-check pager: init finds the tab strip and the child pager
 * fragment, then binds them so each pager page gets a tab and selecting either one moves the
 * other.
 */
package com.lenovo.selfchecking.store;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseFragment;

public class StoreSelfInspectionTabFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private StoreSelfInspectionViewPagerFragment mViewPager;
    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        mTabLayout=(TabLayout)rootView.findViewById(R.id.base_tab_title);
        mViewPager=(StoreSelfInspectionViewPagerFragment)findChildFragmentById(R.id.base_vp_content);
        mTabLayout.setupWithViewPager(mViewPager.getViewPager());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.storeself_tab_layout;
    }
}
