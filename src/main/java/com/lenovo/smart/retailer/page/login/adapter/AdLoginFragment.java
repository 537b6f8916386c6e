package com.lenovo.smart.retailer.page.login.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lenovo.smart.retailer.page.login.fragment.MobileLoginFragment;

/**
 * Pager of LoginActivity: page 0 is mobile-number login, page 1 is IT-code login. Both are a
 * MobileLoginFragment told its mode by the "position" argument.
 */
public class AdLoginFragment extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 2;

    public AdLoginFragment(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MobileLoginFragment fragment = new MobileLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
