/*
 * Supplies the pages for the ranking pager. getFragments builds a two-item list with the rank list
 * first and the top-ten list second, and defCurrentIndex makes the first page the starting one.
 */
package com.lenovo.rank;

import com.lenovo.selfchecking.base.activity.AbsBaseFragment;
import com.lenovo.selfchecking.base.activity.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class RankViewPagerFragment extends BaseViewPagerFragment {


    private List<AbsBaseFragment> mList;
    private RankListFrament mRankListFragment;
    private TopListFragment mTopListFragment;

    @Override
    protected List<AbsBaseFragment> getFragments() {


        // Each call makes a new list and new fragments and replaces the held references.
        mList = new ArrayList<>();
        mRankListFragment = new RankListFrament();
        mTopListFragment = new TopListFragment();
        mList.add(mRankListFragment);
        mList.add(mTopListFragment);

        return mList;
    }

    @Override
    protected int defCurrentIndex() {
        return 0;
    }
}
