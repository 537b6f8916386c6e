/*
 * Gives every screen a common lifecycle around a static stack of open activities: onCreate joins
 * the stack, registers for broadcasts and EventBus and reads the app version, and onDestroy undoes
 * those steps and hides the keyboard. The stack lets any screen finish one screen, all screens of
 * a class, all but one, or all, which loginOut uses after clearing the stored account. Navigation
 * helpers start other screens with extras packed under one key, and permission results are handed
 * on to PermissionUtils.
 */
package com.lenovo.smart.retailer.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.login.utils.RoleLabelUtils;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.web.bean.MessageEvent;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Base activity of the app's screens, written after BaseActivityS. onCreate registers the
 * receiver for "com.lenovo.ratail" and the EventBus subscriber, then calls initView,
 * viewManipulation and loadData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled by loadPackageInfo in onCreate before initView, so subclasses may read it there;
     * stays null if the package lookup fails.
     */
    protected String versionName;
    /**
     * The Bundle handed to onCreate, kept for subclasses; null on a fresh start.
     */
    protected Bundle savedInstanceState;
    protected Activity mActivity;
    /**
     * Shown by subclasses while a logout request runs.
     */
    protected LoadingDialog logoutDialog;
    private BaseReceiver baseReceiver;
    /**
     * Shared by every BaseActivity, so finishActivity() closes the whole stack; weak references
     * let finished activities be collected.
     */
    private static final Stack<WeakReference<Activity>> activityList = new Stack<>();

    protected abstract void initView();
    protected abstract void viewManipulation();
    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mActivity = this;
        // Every BaseActivity joins the stack here and leaves it in onDestroy or when one of the
        // finish methods removes it.
        activityList.add(new WeakReference<Activity>(this));
        baseReceiver = new BaseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lenovo.ratail");
        // Registered per activity, so with several screens open each receiver gets the broadcast
        // and each shows its own toast.
        registerReceiver(baseReceiver, filter);
        // EventBus throws when the same object registers twice, so the check guards against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created here but not shown.
        logoutDialog = new LoadingDialog(this);
        loadPackageInfo(this);
        // These steps run on every creation, including a recreation after rotation, so they must
        // cope with running again.
        initView();
        viewManipulation();
        loadData();
    }

    /**
     * The return type is inferred from the assignment, so callers need no cast; a wrong type fails
     * with ClassCastException at the call.
     */
    protected <T extends View> T find(int viewId) {
        return findViewById(viewId);
    }

    /**
     * 获取本地软件版本号
     */
    private void loadPackageInfo(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // Also copied into the global Constants.version_name, which each starting screen sets
            // again to the same value.
            Constants.version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events posted on EventBus (pushes, "update_label", ...) arrive here on the main thread and
     * go to onMainMessageEvent. Screens may override either method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEvent(MessageEvent event) {
        onMainMessageEvent(event);
    }

    protected void onMainMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so a destroyed screen no longer receives
        // broadcasts or events.
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The same pass also drops entries whose activity has been collected.
        removeFromList(this);
        // getCurrentFocus may return null here, which hideSoftKeyboard ignores.
        hideSoftKeyboard(getCurrentFocus());
    }

    private static void removeFromList(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next().get();
            // Compares by identity, so only this very instance and cleared references are removed.
            if (act == null || act == activity) {
                iterator.remove();
            }
        }
    }

    /**
     * Null is ignored, and the activity is finished even when it is not in the list.
     */
    public void finishSingleActivity(Activity activity) {
        if (activity != null) {
            removeFromList(activity);
            activity.finish();
        }
    }

    /**
     * 关闭Activity列表中除指定Activity外的所有Activity
     */
    public void finishActivity(Activity activity) {
        // Removing through the iterator keeps the walk valid; the activity passed in stays in the
        // stack, and entries whose activity is gone are left as they are.
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next().get();
            if (act != null && act != activity) {
                iterator.remove();
                act.finish();
            }
        }
    }

    /**
     * Finishes every open activity of exactly this class.
     */
    public void finishActivity(Class<?> clazz) {
        Iterator<WeakReference<Activity>> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity act = iterator.next().get();
            if (act == null) {
                iterator.remove();
            } else if (act.getClass().equals(clazz)) {
                iterator.remove();
                act.finish();
            }
        }
    }

    /**
     * 结束所有的activity
     */
    public void finishActivity() {
        // finish only asks for the close; each onDestroy and its removeFromList run after this
        // loop, so the stack is not changed while it is walked, and clear empties it right after.
        for (WeakReference<Activity> reference : activityList) {
            Activity act = reference.get();
            if (act != null) {
                act.finish();
            }
        }
        activityList.clear();
    }

    protected void jumpActivity(Class clazz) {
        // Same as passing a null bundle: no extras are added.
        jumpActivity(clazz, null);
    }

    protected void jumpActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            // Extras travel as one Bundle under the key "param", so target screens must read them
            // with getBundleExtra("param").
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult under requestCode.
     */
    protected void jumpActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void jumpAndFinishActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        // The close takes effect later, so this screen still starts the target after calling
        // finish.
        this.finish();
        startActivity(intent);
    }

    /**
     * Clears the stored account (user, shop, roles, login) and returns to the login screen with
     * every other screen closed.
     */
    protected void loginOut() {
        // These keys must match those the login flow stores; a key left out here survives logout.
        PreferencesUtils.removeKey("userId", this);
        PreferencesUtils.removeKey("username", this);
        PreferencesUtils.removeKey("shop_qrcode", this);
        PreferencesUtils.removeKey("personal_qrcode", this);
        PreferencesUtils.removeKey("banner", this);
        PreferencesUtils.removeKey("userBean", this);
        RoleLabelUtils.removeRoleLabel(this);
        LoginUtils.removeLoginBean(this);
        ShopManager.getInstance().clearLocalShopInfo(this);
        // LoginActivity is created after this method returns, so it is not yet in the stack and is
        // not closed by the finishActivity call below.
        startActivity(new Intent(this, LoginActivity.class));
        finishActivity();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    protected void showSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and permission names go to PermissionUtils; grantResults is not
        // passed on.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * An inner, non-static class so onReceive can use BaseActivity.this as the toast's context.
     */
    class BaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent by the network layer when the session is refused; its "msg" is shown.
            String msg = intent.getStringExtra("msg");
            // A missing or empty msg shows nothing.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.getInstance().showShort(BaseActivity.this, msg);
            }
        }
    }
}
