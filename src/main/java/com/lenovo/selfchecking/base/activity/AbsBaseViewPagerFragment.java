/*
 * Sets up a ViewPager found by R.id.base_view_pager in the fragment's layout. The pager is backed
 * by the page list from getFragments, which is read once and held by the adapter. Each page's
 * title comes from its getTitle, and the pager starts on defCurrentIndex.
 */
package com.lenovo.selfchecking.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.selfchecking.R;

import java.util.List;

/**
 * A pager of getFragments(), titled by each page's getTitle(), opening on defCurrentIndex().
 */
public abstract class AbsBaseViewPagerFragment extends AbsBaseFragment {

    private ViewPager mViewPager;

    protected abstract List<AbsBaseFragment> getFragments();

    protected abstract int defCurrentIndex();

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        final List<AbsBaseFragment> pages = getFragments();
        mViewPager = view.findViewById(R.id.base_view_pager);
        // The offscreen limit equals the page count, so all pages are created and kept at once.
        mViewPager.setOffscreenPageLimit(pages.size());
        // With this behaviour only the page on screen is resumed; the other pages stop at started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getTitle();
            }
        });
        mViewPager.setCurrentItem(defCurrentIndex());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
