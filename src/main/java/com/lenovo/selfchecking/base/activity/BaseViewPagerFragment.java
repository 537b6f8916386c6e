/*
 * Provides the default pager layout and a toast helper for fragments built on
 * AbsBaseViewPagerFragment. The toast is shown only when the host activity is a BaseActivity.
 */
package com.lenovo.selfchecking.base.activity;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.components.DefaultToast;

/**
 * AbsBaseViewPagerFragment基础Fragment
 *
 */
public abstract class BaseViewPagerFragment extends AbsBaseViewPagerFragment {

    /**********************************************
     *        import static Define 引用、静态、标识等
     **********************************************/

    //TAG
    private static final String TAG = "BaseViewPageFragment";

    /**
     * 弹出toast信息
     */
    protected void showToast(String str){
        // A detached fragment gives null here, which fails the instanceof test and skips the
        // toast.
        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity){
            DefaultToast toast = new DefaultToast((BaseActivity)activity, str);
            toast.show();
        }
    }

    /**
     * Subclasses that need a custom pager screen override this.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.base_view_base_view_pager;
    }
}
