/*
 * Pager adapter with one page per tab title; each page is a new SalesReportHistoryFragment built
 * from the page index, and the same index picks the title.
 */
package com.lenovo.salesreport.adapter.history;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lenovo.salesreport.search.SalesReportHistoryFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
  private String[] tabStr ;
  public FragmentAdapter(FragmentManager supportFragmentManager,String[] tabStr) {
    super(supportFragmentManager);
    this.tabStr = tabStr;
  }
  @Override
  public Fragment getItem(int position) {
    // The modulo keeps the index inside the title count; with 3 tabs, position 4 would give 1.
    return SalesReportHistoryFragment.newInstance(position %tabStr.length);
  }

  @Override
  public int getCount() {
    return tabStr.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return tabStr[position % tabStr.length];
  }
}
