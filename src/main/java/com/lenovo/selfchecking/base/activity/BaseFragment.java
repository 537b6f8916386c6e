/*
 * Adds a toast helper to fragments built on AbsBaseFragment. A DefaultToast is shown only when the
 * host activity is a BaseActivity, because DefaultToast is built from that type.
 */
package com.lenovo.selfchecking.base.activity;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.selfchecking.base.components.DefaultToast;

/**
 * AbsBaseFragment基础类
 */
public abstract class BaseFragment extends AbsBaseFragment {

    /**********************************************
     *        import static Define 引用、静态、标识等
     **********************************************/
    //TAG
    private static final String TAG = "B";

    /**********************************************
     *        function 方法
     **********************************************/

    /**
     * @param str string
     * @des 弹出字符提示
     */
    public void showToast(String str) {
        // getActivity() returns null once the fragment is detached; instanceof is then false, so
        // the message is silently dropped instead of crashing.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            DefaultToast toast = new DefaultToast((BaseActivity) activity, str);
            toast.show();
        }
    }
}
