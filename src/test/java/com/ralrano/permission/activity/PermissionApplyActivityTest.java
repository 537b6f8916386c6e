package com.ralrano.permission.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.smart.retailer.page.LaunchActivity;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.R;
import com.ralrano.permission.bean.AgreementDialogData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionApplyActivityTest {

    @Test
    public void agreeingToThePrivacyPopupOpensTheAppWhenItsPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionManager.init("零售助手", LaunchActivity.class, new String[]{Manifest.permission.CAMERA}, null,
                new AgreementDialogData("请阅读并同意《隐私政策》", "《隐私政策》", null), null);

        PermissionApplyActivity activity = Robolectric.buildActivity(PermissionApplyActivity.class,
                new Intent(app, PermissionApplyActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView message = popup.getContentView().findViewById(R.id.dialog_message_content);
        assertEquals("请阅读并同意《隐私政策》", message.getText().toString());
        // Back does not leave the screen: only the popup does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        popup.getContentView().findViewById(R.id.dialog_agree).performClick();

        assertFalse(popup.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
