package com.lenovo.smart.retailer.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.lenovo.smart.retailer.config.UmengLog;

/**
 * Fragment that knows when the user really sees it: resumed, not hidden and, inside a pager,
 * the current page. Each change goes to onVisibilityChangedToUser, which records the page under
 * getUMengTag().
 */
public class BetterLifecycleFragment extends Fragment {

    private boolean visibleToUser;

    /**
     * The page name for statistics; null records nothing.
     */
    protected String getUMengTag() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibilityChangedToUser(this, true, false, getUMengTag());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) {
            onVisibilityChangedToUser(this, false, false, getUMengTag());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onVisibilityChangedToUser(this, !hidden, false, getUMengTag());
        }
    }

    /**
     * isHappenedInSetUserVisibleHintMethod tells a pager page switch from a resume, pause or
     * hide. Repeated reports of the same state are ignored.
     */
    protected void onVisibilityChangedToUser(Fragment fragment, boolean isVisibleToUser,
                                             boolean isHappenedInSetUserVisibleHintMethod, String tag) {
        if (visibleToUser == isVisibleToUser) {
            return;
        }
        visibleToUser = isVisibleToUser;
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (isVisibleToUser) {
            UmengLog.onFragmentStart(tag);
        } else {
            UmengLog.onFragmentEnd(tag);
        }
    }
}
