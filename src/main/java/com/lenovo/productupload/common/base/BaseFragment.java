/*
 * Base fragment that binds a layout to a host Activity of type T and manages one loading dialog.
 * onAttach casts the host to the interaction listener and to T. onCreateView then records
 * connectivity in the static canLoad flag, inflates bindLayout, binds views and calls setWidget.
 * Lifecycle callbacks log and call the overridable page start and end hooks. onDestroy dismisses
 * the dialog, unbinds views and unregisters from EventBus.
 */
package com.lenovo.productupload.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lenovo.productupload.common.widget.LoadingDialog;
import com.lenovo.productupload.utils.NetWorkUtil;
import com.lenovo.productupload.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends Activity> extends Fragment  {

    public View view;

    /**
     * Static, so one flag is shared by every instance of every subclass. The most recent
     * onCreateView sets it, and it gates showLoading in all fragments.
     */
    public static boolean canLoad=true;

    public Bundle savedInstanceState;

    /**
     * Set in onCreateView. onDestroy unbinds it without a null check, so it relies on onCreateView
     * having run.
     */
    public Unbinder unbinder;

    public OnFragmentInteractionListener mListener;

    private LoadingDialog progressDialog;

    public T mParent;

    public Activity mContext;

    /**
     * Fragment的callBack
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(int code);

        void onFragmentInteractionWithData(int code, Bundle bundle);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host Activity does not implement
        // OnFragmentInteractionListener.
        mListener = (OnFragmentInteractionListener) context;
        this.mContext = context;
        // Unchecked because T is erased, so a wrong host type only fails later, where mParent is
        // used as T.
        mParent = (T) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState;
        }

        if (!NetWorkUtil.IsNetWorkAvailable(mContext)) {
            canLoad = false;
            ToastUtil.showToast("请打开您的网络......");
        }else{
            canLoad=true;
        }

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(bindLayout(), container, false);
        // Binding comes before setWidget, so injected views are already set when subclasses
        // initialise them.
        unbinder = ButterKnife.bind(this, view);
        setWidget();
        return view;
    }

    /**
     * 初始化控件
     */
    protected abstract void setWidget();

    /**
     * 绑定布局id
     *
     * @return 布局id
     */
    protected abstract int bindLayout();

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        if(canLoad) {
            // Dismisses any dialog still showing first, so at most one dialog is tracked at a
            // time.
            dismissLoading();
            progressDialog = new LoadingDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    public void dismissLoading() {
        // The reference is cleared only when the dialog was showing. A dialog that is not showing
        // stays referenced until the next showLoading replaces it.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        unbinder.unbind();
        unRegisterBus();
        Logger.i(getClass().getName() + " onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        UmengPageStart();
        Logger.i(getClass().getName() + " onStart");
    }

    protected void UmengPageStart() {

    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.closeToast();
        UmengPageEnd();
        Logger.i(getClass().getName() + " onPause");
    }

    public void UmengPageEnd() {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            UmengPageEnd();
        } else {
            UmengPageStart();
        }
        Logger.i(getClass().getName() + " onHiddenChanged; onHiddenChanged=" + hidden);
    }

    protected void unRegisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Logger.i(getClass().getName() + " unRegisterBus");
        }
    }

    /**
     * The isRegistered check makes repeat calls harmless, since EventBus throws when the same
     * object is registered twice.
     */
    protected void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Logger.i(getClass().getName() + " registerBus");
        }
    }


}
