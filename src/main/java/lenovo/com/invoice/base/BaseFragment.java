/*
 * Base fragment that gets its root view from the subclass's initContentView, then runs initView
 * and initData once the host activity is created. Pager visibility hints keep isVisible current
 * and call lazyLoad or inVisibleLoad, and the jumpActivity overloads start activities from the
 * host.
 */
package lenovo.com.invoice.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.smart.retailer.base.BetterLifecycleFragment;

public abstract class BaseFragment extends BetterLifecycleFragment implements View.OnClickListener {

    protected View view;
    protected boolean isVisible;


    protected void inVisibleLoad() {
    }

    protected void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs lazyLoad on every switch to visible, not only the first. It can fire before
        // onCreateView, while view is still null.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            inVisibleLoad();
        }
        // Reports the change to the base class only while the fragment is resumed.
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
        super.onCreateView(inflater, container, savedInstanceState);
        view = initContentView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs before initData, so data code can rely on views that are already bound.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    /**
     * The cast is unchecked, so a wrong T throws ClassCastException in the caller. An unknown id
     * returns null.
     */
    public <T extends View> T find(int id) {
        return ((T) view.findViewById(id));
    }

    public abstract View initContentView();

    protected void initData() {
    }

    public abstract void initView();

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
    protected void jumpActivity(Class cls, Bundle bundle,String tag) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        // A null bundle also drops the tag. Otherwise the bundle is nested under "param" instead
        // of being merged into the extras.
        if (bundle != null) {
            intent.putExtra("fromTag", tag);
            intent.putExtra("param",bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }
}
