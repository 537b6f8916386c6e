package com.lenovo.smart.retailer.page.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * The main pager adapter under this package's name; the behaviour is that of
 * lenovo.com.shoptour.adapter.MainPagerAdapter.
 */
public class MainPagerAdapter extends lenovo.com.shoptour.adapter.MainPagerAdapter {

    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm, viewPager, fragments);
    }
}
