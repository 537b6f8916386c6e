/*
 * Checks the camera permission flow of the photo review screen. Opening the screen shows an
 * explanation dialog, and accepting it attaches a PermissionFragment whose result the test
 * delivers by hand. A denial or an empty result then leads to a second dialog that opens the app's
 * settings page. Declining the explanation must leave the screen open, with the shutter and torch
 * inert. Each test builds the screen through openPhotoScreen, so all three start from the same
 * intent with the camera not granted.
 */
package com.ralrano.permission;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.web.TakePhotoReviewActivity;
import com.ralrano.permission.xxpermission.PermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    /** The photo review screen as the web page opens it; the camera is not granted. */
    private static TakePhotoReviewActivity openPhotoScreen() {
        // The screen reads its parameters as a JSON string under "params" in a Bundle, and that
        // Bundle travels as the intent's "param" extra.
        Bundle param = new Bundle();
        param.putString("params", "{\"shopId\":\"S001\",\"count\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoReviewActivity.class).putExtra("param", param);
        return Robolectric.buildActivity(TakePhotoReviewActivity.class, intent).setup().get();
    }

    @Test
    public void aDeniedCameraShowsTheExplanationThenTheSettingsDialog() {
        TakePhotoReviewActivity activity = openPhotoScreen();

        // getLatestDialog returns whichever dialog was shown last, which is why later checks
        // compare identity to tell this explanation apart from the settings dialog.
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        TextView message = explanation.findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("摄像头拍摄权限"));
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted, so the PermissionFragment is attached
        // by the time the fragments are searched.
        ShadowLooper.idleMainLooper();

        // The system request: the user denies it and asks not to be asked again.
        PermissionFragment request = null;
        // The platform fragment manager is searched and the last PermissionFragment found is kept;
        // if none is attached, request stays null and the call below throws.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PermissionFragment) request = (PermissionFragment) f;
        }
        // The callback is called directly, with the request code read from the fragment's own
        // arguments so that it matches the request the fragment made.
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"),
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog must be showing, not the explanation left on screen.
        assertTrue(settings != explanation && settings.isShowing());
        String where = ((TextView) settings.findViewById(android.R.id.message)).getText().toString();
        assertTrue(where, where.contains("请到 设置-应用-零售助手-权限 中开启"));
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The settings button must start the application-details settings page, with a package:
        // URI built from this activity's package name.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + activity.getPackageName(), page.getDataString());
    }

    @Test
    public void aDeclinedCameraLeavesThePhotoScreenOpenWithNothingTaken() {
        TakePhotoReviewActivity activity = openPhotoScreen();

        // The user declines on the explanation: the camera never starts.
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        explanation.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The shutter and the torch then do nothing.
        activity.findViewById(R.id.iv_take_view).performClick();
        activity.findViewById(R.id.iv_open_flashlight).performClick();
        // Neither tap may finish the screen, reveal the bottom operations bar, or leave the torch
        // button selected.
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_op).getVisibility());
        assertFalse(activity.findViewById(R.id.iv_open_flashlight).isSelected());
    }

    @Test
    public void anInterruptedCameraRequestIsNotTakenForAGrant() {
        TakePhotoReviewActivity activity = openPhotoScreen();
        AlertDialog explanation = (AlertDialog) ShadowDialog.getLatestDialog();
        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The system request is interrupted: empty arrays, the camera still not granted.
        PermissionFragment request = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof PermissionFragment) request = (PermissionFragment) f;
        }
        // With zero-length arrays there is no entry saying granted, so the flow has to treat the
        // camera as refused and reach the settings dialog.
        request.onRequestPermissionsResult(request.getArguments().getInt("request_code"), new String[0], new int[0]);

        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings != explanation && settings.isShowing());
    }
}
