package com.lenovo.productupload.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lenovo.productupload.common.widget.LoadingDialog;
import com.lenovo.productupload.utils.ActicityManager;
import com.lenovo.productupload.utils.NetWorkUtil;
import com.lenovo.productupload.utils.ToastUtil;

/**
 * Base for the module's screens, the activity form of BaseFragment: subclasses supply the layout
 * in bindLayout and set up their widgets in setWidget, after ButterKnife has bound the views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Whether the network was reachable when the screen was created.
     */
    public boolean canLoad = true;

    public LoadingDialog progressDialog;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActicityManager.getInstance().addActivity(this);
        if (!NetWorkUtil.IsNetWorkAvailable(this)) {
            canLoad = false;
            ToastUtil.showToast("请打开您的网络......");
        } else {
            canLoad = true;
        }
        setContentView(bindLayout());
        unbinder = ButterKnife.bind(this);
        setWidget();
    }

    /**
     * 绑定布局id
     */
    protected abstract int bindLayout();

    /**
     * 初始化控件
     */
    protected abstract void setWidget();

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        dismissLoading();
        progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载动画
     */
    public void dismissLoading() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Paints the status bar in the given colour resource.
     */
    public void setThemeColor(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActicityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
