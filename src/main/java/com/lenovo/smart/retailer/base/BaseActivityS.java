/*
 * Base for activities that add themselves to a shared static list, listen for a broadcast whose
 * "msg" extra is shown as a toast, request the microphone permission and record the app's package
 * and version name. onCreate does these steps, then calls the subclass hooks initView,
 * viewManipulation and loadData in that order. onDestroy undoes the list entry and the receiver
 * registration. Helpers finish tracked activities, start activities with an optional Bundle under
 * the "param" extra, and show or hide the soft keyboard.
 */
package com.lenovo.smart.retailer.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.smart.retailer.config.SConstants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.ralrano.permission.PermissionHelper;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.interfaces.InitPermissionHint;
import com.ralrano.permission.interfaces.OnPermissionCallback;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivityS extends FragmentActivity implements View.OnClickListener {
    protected String versionName;
    protected Bundle savedInstanceState;
    private BaseReceiver baseReceiver;
    /**
     * Shared by all instances; onCreate adds each activity to it and onDestroy removes it.
     */
    private static List<Activity> activityList = new LinkedList<>();

    protected abstract void initView();
    protected abstract void viewManipulation();
    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a field so the subclass hooks called below can read the restore bundle; it is
        // null on a first launch.
        this.savedInstanceState = savedInstanceState;
        // The contains check keeps each activity in the list at most once.
        if (!activityList.contains(this)) {
            activityList.add(this);
        }
        // The receiver registered here for action "com.lenovo.ratail" is unregistered in
        // onDestroy, so the two calls stay paired.
        baseReceiver = new BaseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lenovo.ratail");
        registerReceiver(baseReceiver, filter);
        // Registers RECORD_AUDIO with a hint text through the permission library, then requests it
        // right after. The grant callback body is empty, so nothing here depends on the outcome.
        PermissionManager.setAppNecessaryPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                new InitPermissionHint() {
                    @Override
                    public void initPermissionHint(PermissionHelper permissionHelper) {
                        permissionHelper.addPermissionHint(BaseActivityS.this,
                                Manifest.permission.RECORD_AUDIO, "联想智店通申请麦克风语音权限以便您正常使用远程巡店，拒绝或取消授权不影响使用其他功能");
                    }
                });
        PermissionManager.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedList, boolean isAll) {
                    }
                });
        // loadPackageInfo runs before the hooks, so versionName and the SConstants fields are
        // already set when initView runs.
        loadPackageInfo(this);
        initView();
        viewManipulation();
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The generic return lets callers assign without a cast. The type is only checked at the
     * assignment, where a mismatch throws ClassCastException.
     */
    protected <T extends View> T find(int viewId) {
        return findViewById(viewId);
    }

    /**
     * 获取本地软件版本号
     */
    private void loadPackageInfo(Context ctx) {
        // Also copies the package and version name into the static SConstants fields. If the
        // lookup throws NameNotFoundException, only the stack trace is printed and none of these
        // fields are set.
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
            SConstants.package_name = packageInfo.packageName;
            SConstants.version_name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry here keeps the static list from holding destroyed activities.
        activityList.remove(this);
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
        }
        // getCurrentFocus may return null, and in that case hideSoftKeyboard does nothing.
        hideSoftKeyboard(getCurrentFocus());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void finishSingleActivity(Activity activity) {
        // Removes the activity from the list immediately, unlike finishActivity, which leaves
        // removal to each activity's own onDestroy.
        if (activity != null) {
            if (activityList.contains(activity)) {
                activityList.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 关闭Activity列表中除指定Activity外的所有Activity
     */
    public void finishActivity(Activity activity) {
        // Entries are compared by reference; null entries are skipped, and the given activity
        // keeps running.
        for (Activity ac : activityList) {
            if (ac != null) {
                if (ac != activity) {
                    ac.finish();
                }
            }
        }
    }

    /**
     * Finishes every tracked activity, including this one.
     */
    public void finishActivity() {
        for (Activity ac : activityList) {
            if (ac != null) {
                ac.finish();
            }
        }
    }

    protected void jumpActivity(Class clazz) {
        jumpActivity(clazz, null);
    }

    /**
     * The bundle travels as one extra under the key "param", so target activities read it back
     * with that key.
     */
    protected void jumpActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        startActivity(intent);
    }

    /**
     * Same as jumpActivity, except that this activity is also finished.
     */
    protected void jumpAndFinishActivity(Class clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra("param", bundle);
        }
        this.finish();
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    protected void hideSoftKeyboard(View view) {
        if (view != null) {
            // The view supplies both the context for the service lookup and the window token whose
            // input is hidden.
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
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 321 is handled, and only on API 23 and above. A denial in either of
        // the first two results opens PermissionManagerS's dialog: grantResults {GRANTED, DENIED}
        // opens it, while {GRANTED} does not.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    PermissionManagerS.getInstance().checkPermissionDialog(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with code 321 re-checks through PermissionManagerS and, if that check fails,
        // sends the user to the app settings.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionManagerS.getInstance().checkPermission(this)) {
                    PermissionManagerS.getInstance().goToAppSetting(this);
                }
            }
        }
    }

    /**
     * An inner class so onReceive can use the enclosing activity as the toast context; an empty or
     * missing "msg" extra shows nothing.
     */
    class BaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.getInstance().showShort(BaseActivityS.this, msg);
            }
        }
    }
}
