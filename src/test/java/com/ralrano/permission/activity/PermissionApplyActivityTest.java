/*
 * Runs the first-launch path of PermissionApplyActivity. It shows a privacy popup that Back cannot
 * get past, then after agreement an explanation dialog listing the app's permissions with hints,
 * then a PermissionFragment that the test answers with every requested permission granted. The
 * activity must then start LaunchActivity and finish. The popup is read from the application's
 * shadow, and the fragment's arguments supply both the permissions asked for and the request code.
 */
package com.ralrano.permission.activity;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lenovo.smart.retailer.page.LaunchActivity;
import com.ralrano.permission.R;
import com.ralrano.permission.xxpermission.PermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionApplyActivityTest {

    @Test
    public void agreeingToThePrivacyPopupAndAllowingThePermissionsOpensTheApp() {
        // Opened by its manifest entry; the app's Application has set the library up.
        Application app = RuntimeEnvironment.getApplication();
        PermissionApplyActivity activity = Robolectric.buildActivity(PermissionApplyActivity.class,
                new Intent(app, PermissionApplyActivity.class)).setup().get();
        // Idling runs anything that setup posted, so a popup shown through the looper is already
        // showing when the application shadow is asked for it.
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView message = popup.getContentView().findViewById(R.id.dialog_message_content);
        assertEquals("我们更新了《隐私政策》，请您阅读并同意后继续使用。", message.getText().toString());
        // Back does not leave the screen: only the popup does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        popup.getContentView().findViewById(R.id.dialog_agree).performClick();
        // Agreeing must dismiss the popup before the explanation dialog is read.
        assertFalse(popup.isShowing());

        // The app's permissions with their hints; the user allows them all.
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        String hints = ((TextView) explanation.findViewById(android.R.id.message)).getText().toString();
        assertTrue(hints, hints.contains("获取店铺位置") && hints.contains("麦克风语音权限") && hints.contains("缓存数据文件"));
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        PermissionFragment request = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PermissionFragment) request = (PermissionFragment) f;
        }
        // The answer is built from the fragment's own list, one PERMISSION_GRANTED per entry in
        // the same order, so it matches whatever permissions the app asks for.
        List<String> asked = request.getArguments().getStringArrayList("request_permissions");
        int[] granted = new int[asked.size()];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"), asked.toArray(new String[0]), granted);

        // With every permission granted, the next started activity must be LaunchActivity and this
        // screen must be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
