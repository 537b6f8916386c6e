/*
 * Opens the system's app-details settings page for this package and, once it returns, checks the
 * requested permissions again. beginRequest builds a retained fragment with no view and adds it to
 * the activity. The permission list goes into the fragment's arguments and the callback into a
 * field. The fragment's first onResume launches the settings page. onActivityResult then removes
 * the fragment and reports onGranted or onDenied, based on XXPermissions.getDenied.
 */
package com.ralrano.permission.xxpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.ralrano.permission.interfaces.OnPermissionPageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that opens the app's details page in the system settings and, back from it,
 * tells whether the permissions are now granted.
 */
@SuppressWarnings("deprecation")
public final class PermissionPageFragment extends Fragment {

    private static final String REQUEST_PERMISSIONS = "request_permissions";
    private static final int REQUEST_CODE = 1025;

    private OnPermissionPageCallback callback;
    /**
     * Set by the first onResume. onResume runs again on the way back from settings, and without
     * this flag the settings page would open again each time.
     */
    private boolean started;

    static void beginRequest(Activity activity, ArrayList<String> permissions, OnPermissionPageCallback callback) {
        PermissionPageFragment fragment = new PermissionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        fragment.setRetainInstance(true);
        fragment.callback = callback;
        // toString gives each instance its own tag. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) {
            return;
        }
        started = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<String> permissions = getArguments().getStringArrayList(REQUEST_PERMISSIONS);
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) {
            return;
        }
        // resultCode is never read; the answer comes only from checking each permission again now.
        if (XXPermissions.getDenied(activity, permissions).isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
