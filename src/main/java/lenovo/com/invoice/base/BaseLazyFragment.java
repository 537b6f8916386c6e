/*
 * Data-binding base fragment that holds back initData until its view exists and the pager marks it
 * visible. onCreateView inflates the binding from initLayoutId, and onActivityCreated flags the
 * view as prepared. Both onActivityCreated and setUserVisibleHint call lazyFetchData, so whichever
 * arrives last starts the load. onDestroyView clears the flags for the next view.
 */
package lenovo.com.invoice.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lenovo.smart.retailer.base.BetterLifecycleFragment;

/**
 * description ：以viewpager的方式实现的懒加载
 */

public abstract class BaseLazyFragment<SV extends ViewDataBinding> extends BetterLifecycleFragment implements View.OnClickListener {

    protected View view;
    protected SV bindingView;
    protected boolean isVisible;
    protected boolean hasFetchData;
    private boolean isViewPrepared;


    protected void inVisibleLoad() {

    }

    public interface BackHandledInterface {
        void setSelectedFragment(BaseLazyFragment selectedFragment);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyFetchData();
        } else {
            isVisible = false;
            inVisibleLoad();
        }
        if (isResumed()) {
            onVisibilityChangedToUser(this, isVisibleToUser, true, getUMengTag());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the activity's inflater and no parent, so getActivity must be non-null at
        // this point. The binding is kept in bindingView for subclasses.
        bindingView = DataBindingUtil.inflate(
                getActivity().getLayoutInflater(), initLayoutId(), null, false);
        return bindingView.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewPrepared = true;
        lazyFetchData();
    }

    /**
     * Example: a true hint before the view exists returns early here. onActivityCreated then finds
     * both conditions true and loads. Each later switch to visible loads again.
     */
    private void lazyFetchData() {
        if (!getUserVisibleHint() || !isViewPrepared) {
            return;
        }
        // hasFetchData records that initData has run since the last onDestroyView. Nothing in this
        // method checks it before loading.
        hasFetchData = true;
        initData();
    }

    public abstract int initLayoutId();

    protected void initData() {

    }

    protected void jumpActivity(Class cls) {
        jumpActivity(cls, null);
    }


    protected void jumpActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void jumpActivity(Class cls, Bundle bundle, String tag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // The tag is sent only with a non-null bundle, and that bundle is nested under "param".
        if (bundle != null) {
            intent.putExtra("fromTag", tag);
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a recreated view wait for onActivityCreated and then fetch
        // again.
        hasFetchData = false;
        isViewPrepared = false;
    }
}
