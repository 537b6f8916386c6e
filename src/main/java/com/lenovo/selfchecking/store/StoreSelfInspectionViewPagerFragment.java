package com.lenovo.selfchecking.store;

import com.lenovo.selfchecking.base.activity.AbsBaseFragment;
import com.lenovo.selfchecking.base.activity.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class StoreSelfInspectionViewPagerFragment extends BaseViewPagerFragment {
    private List<AbsBaseFragment> mList;
    private StoreSelfInspectionListFragment mFragment1;
    private StoreSelfInspectionListFragment mFragment2;
    private StoreSelfInspectionListFragment mFragment3;
    private StoreSelfInspectionListFragment mFragment4;
    @Override
    protected List<AbsBaseFragment> getFragments() {
        mList=new ArrayList<>();
        mFragment1=new StoreSelfInspectionListFragment(0);
        mFragment2=new StoreSelfInspectionListFragment(1);
        mFragment3=new StoreSelfInspectionListFragment(2);
        mFragment4=new StoreSelfInspectionListFragment(3);
        mList.add(mFragment1);
        mList.add(mFragment2);
        mList.add(mFragment3);
        mList.add(mFragment4);
        return mList;
    }

    @Override
    protected int defCurrentIndex() {
        // Opens on the first tab, flag 0.
        return 0;
    }
}
