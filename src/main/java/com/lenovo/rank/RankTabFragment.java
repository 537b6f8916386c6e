/*
 * Shows the ranking pages under a tab strip. init looks up the tab strip and the child pager
 * fragment in the layout named by getLayoutID, then links the two.
 */
package com.lenovo.rank;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.selfchecking.base.activity.BaseFragment;

public class RankTabFragment extends BaseFragment {


    private TabLayout mTabLayout;
    private RankViewPagerFragment mViewPager;

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        mTabLayout = view.findViewById(R.id.base_tab_title);
        mViewPager = (RankViewPagerFragment) findChildFragmentById(R.id.base_vp_content);
        // setupWithViewPager takes each tab's label from the pager adapter's page titles and keeps
        // the selected tab and the shown page in step.
        mTabLayout.setupWithViewPager(mViewPager.getViewPager());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.rank_tab_layout;
    }
}
