/*
 * Feeds a ViewPager from a fragment list that can be swapped, and forwards page events to an
 * optional listener. It registers itself as the pager's page-change listener. On selection it
 * calls onPause on the previous page's fragment and onResume on the new one if it is added, which
 * lets VideoFragment pause its players when swiped away. setFragments removes the old fragments
 * from the FragmentManager, and getItemPosition returns POSITION_NONE for every item, so the pager
 * discards and re-creates all pages.
 */
package lenovo.com.shoptour.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * Index of the page selected last. It is used to pause that page on the next selection and is
     * clamped when the list is swapped.
     */
    private int currentPageIndex = 0;
    private onPageChangeListener listener;

    public MainPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void setListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Calls the fragments' lifecycle methods directly rather than through the FragmentManager.
        fragments.get(currentPageIndex).onPause();
        // A fragment that is not attached yet skips onResume, since it has no view.
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume();
        }
        currentPageIndex = position;
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * A class with empty defaults, so callers override only the events they need.
     */
    public static class onPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        public void onPageSelected(int position) {
        }


        public void onPageScrollStateChanged(int state) {
        }

    }

    public void setFragments(List<Fragment> fragments) {
        if (this.fragmentManager != null) {
            // Removing the old fragments and executing the removal immediately means
            // FragmentPagerAdapter finds no fragment under the old tags and calls getItem for the
            // new ones.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        // Keeps the index inside the new list: index 2 with 2 new fragments becomes 1, and an
        // empty list gives max(0, -1) = 0.
        currentPageIndex = Math.max(0, Math.min(currentPageIndex, fragments.size() - 1));
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }
}
