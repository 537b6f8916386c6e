/*
 * Acts as a launch screen that cannot be left with the back key until the permission flow ends.
 * After checking that PermissionManager was initialised and applying its screen orientation, it
 * drops permissions the user refused before and still lacks. It then shows the privacy agreement
 * if one is needed. Once the agreement is accepted, it requests the remaining permissions. It
 * forwards the result to the app's callback, then opens the configured activity and finishes
 * itself.
 */
package com.ralrano.permission.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.R;
import com.ralrano.permission.bean.AgreementDialogData;
import com.ralrano.permission.bean.DenialPermission;
import com.ralrano.permission.dialog.DialogCallback;
import com.ralrano.permission.dialog.PrivacyManager;
import com.ralrano.permission.interfaces.OnPermissionCallback;

import java.util.List;

// loading页
public class PermissionApplyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_apply);
        // Fails fast, because every value used below comes from PermissionManager's static
        // configuration.
        if(false == PermissionManager.isInit())
        {
            throw new IllegalArgumentException("使用了该权限申请库并未进行初始化 请使用PermissionManager.init() 进行初始化操作");
        }
        if (getRequestedOrientation() !=  PermissionManager.getScreenOrientation()) {
            setRequestedOrientation(PermissionManager.getScreenOrientation());
        }
        // Posting to the decor view defers the dialog and the request until the window is
        // attached, which the PopupWindow shown by PrivacyDialog needs as its anchor.
        getWindow().getDecorView().post(()-> checkAndRequestPermissions(PermissionManager.getActivityClass(), PermissionManager.getAgreementDialogData(), PermissionManager.getPermissionCallback()));
    }

    private void checkAndRequestPermissions(Class<? extends Activity> activityClass, AgreementDialogData agreementDialogData, OnPermissionCallback permissionCallback) {
        // 获取用户申请的权限列表
        List<String> permissions = PermissionManager.getPermissions();
        // 对权限列表进行剔除
        DenialPermission.cullDenialPermissions(this, permissions);
        // 权限提示框 用户同意使用权限且同意隐私协议和用户协议时 请求权限 不可返回
        PrivacyManager.getInstance().showDialog(this, agreementDialogData, new DialogCallback() {
            @Override
            public void onPositive() {
                // The dialog can be accepted after the activity is gone, and a permission request
                // would then run against a dead activity.
                if (isDestroyed()) {
                    return;
                }
                PermissionManager.requestPermissions(PermissionApplyActivity.this, permissions, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if(permissionCallback != null)
                        {
                            permissionCallback.onGranted(permissions, allGranted);
                        }
                        // A partial grant does not navigate here; in that case only onDenied below
                        // moves on.
                        if (allGranted) {
                            startActivity(new Intent(PermissionApplyActivity.this, activityClass));
                            PermissionApplyActivity.this.finish();
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Records the refusals so that cullDenialPermissions leaves them out of
                        // the request on the next launch.
                        DenialPermission.addDenialPermissions(PermissionApplyActivity.this, permissions);
                        if(permissionCallback != null)
                        {
                            permissionCallback.onDenied(permissions, doNotAskAgain);
                        }
                        // Unlike onGranted, any denial still opens the target activity, so the app
                        // continues with fewer permissions.
                        startActivity(new Intent(PermissionApplyActivity.this, activityClass));
                        PermissionApplyActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Together with the empty onBackPressed, this swallows back so the screen cannot be
        // dismissed mid-flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
    }
}
