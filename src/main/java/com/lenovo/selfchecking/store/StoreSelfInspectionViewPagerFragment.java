/*
 * Supplies the four list tabs of the store self-check screen, each a
 * StoreSelfInspectionListFragment with a different flag. The list order sets both the tab order
 * and the flag: all, pending, in progress, done. defCurrentIndex opens the screen on the "all" tab
 * at index 0.
 */
package com.lenovo.selfchecking.store;

import com.lenovo.selfchecking.base.activity.AbsBaseFragment;
import com.lenovo.selfchecking.base.activity.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreSelfInspectionViewPagerFragment extends BaseViewPagerFragment {
    private List<AbsBaseFragment> mList;
    private StoreSelfInspectionListFragment mAllFragment;
    private StoreSelfInspectionListFragment mPendingFragment;
    private StoreSelfInspectionListFragment mInProgressFragment;
    private StoreSelfInspectionListFragment mDoneFragment;
    @Override
    protected List<AbsBaseFragment> getFragments() {
        // Each call builds new fragments and a new list, replacing the ones held in the fields.
        mList=new ArrayList<>();
        mAllFragment=new StoreSelfInspectionListFragment(0);
        mPendingFragment=new StoreSelfInspectionListFragment(1);
        mInProgressFragment=new StoreSelfInspectionListFragment(2);
        mDoneFragment=new StoreSelfInspectionListFragment(3);
        mList.add(mAllFragment);
        mList.add(mPendingFragment);
        mList.add(mInProgressFragment);
        mList.add(mDoneFragment);
        return mList;
    }

    @Override
    protected int defCurrentIndex() {
        return 0;
    }
}
