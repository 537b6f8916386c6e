package com.lenovo.rank;

import com.lenovo.selfchecking.base.activity.AbsBaseFragment;
import com.lenovo.selfchecking.base.activity.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class RankViewPagerFragment extends BaseViewPagerFragment {


    private List<AbsBaseFragment> mList;
    private RankListFrament mFragment1;
    private TopListFragment mFragment2;

    @Override
    protected List<AbsBaseFragment> getFragments() {


        // Builds a fresh list and fresh fragments on each call. The add order sets the page and
        // tab order.
        mList = new ArrayList<>();
        mFragment1 = new RankListFrament();
        mFragment2 = new TopListFragment();
        mList.add(mFragment1);
        mList.add(mFragment2);

        return mList;
    }

    @Override
    protected int defCurrentIndex() {
        // Opens on the first page, RankListFrament.
        return 0;
    }
}
