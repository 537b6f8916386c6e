package com.lenovo.selfchecking.base.components;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.base.activity.BaseActivity;
import com.lenovo.selfchecking.base.utils.DensityUtil;

public class DefaultToast {

    private static final String TAG = "DefaultToast";
    /**
     * the string will be displayed by toast
     */
    private String mInfo;

    private TextView mToastView;


    /**
     * display the string(info)
     *
     * @param activity @see {@link BaseActivity}
     * @param info     the string will be displayed by toast
     */
    public DefaultToast(BaseActivity activity, String info) {
        mInfo = info;

        // getLayoutID and init can be overridden and run inside the constructor, so overrides must
        // not rely on subclass fields set later.
        View v = activity.getLayoutInflater().inflate(getLayoutID(), null);
        init(v);

        mToast = new Toast(activity.getContext());

        // Places the toast 60dp above the bottom edge, converted to pixels for the screen density.
        mToast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(activity.getContext(), 60.0F));
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(v);

        mToastView.setText(mInfo);

    }

    /**
     * display the info
     */
    public void show() {
        mToast.show();
    }

    private Toast mToast;

    protected int getLayoutID() {
        return R.layout.base_view_default_toast;
    }

    /**
     * override it if u need
     */
    protected void init(View view) {
        // The layout's root view must itself be a TextView. An override must assign mToastView, or
        // the setText call in the constructor fails.
        mToastView = (TextView) view;
    }

}
