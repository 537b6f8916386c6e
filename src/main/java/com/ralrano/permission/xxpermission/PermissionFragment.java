/*
 * Runs one permission request through a fragment added to the activity without a view.
 * beginRequest stores the permission list and a random request code in the arguments, onResume
 * asks once, and onRequestPermissionsResult sorts the answer into granted and denied lists. The
 * fragment removes itself before calling the interceptor, which also receives the callback to
 * report to. Below Android 6.0 no dialog is shown, and the result is built directly.
 */
package com.ralrano.permission.xxpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ralrano.permission.interfaces.OnPermissionCallback;
import com.ralrano.permission.itercepteor.IPermissionInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Headless fragment that asks the system for the permissions and hands the answer to the
 * interceptor: denied ones (never = the user chose not to be asked again), then granted ones.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {

    private static final String REQUEST_PERMISSIONS = "request_permissions";
    private static final String REQUEST_CODE = "request_code";

    /**
     * These are plain fields, not arguments, so they last across a configuration change only
     * because the instance is retained.
     */
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    /**
     * onResume runs again each time the activity resumes; this flag makes sure the system is asked
     * only once.
     */
    private boolean requested;

    public static void beginRequest(Activity activity, ArrayList<String> permissions,
                                    IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        // Codes below 65536 only, as the platform asks of fragment request codes.
        bundle.putInt(REQUEST_CODE, new Random().nextInt(0xFFFF));
        fragment.setArguments(bundle);
        // Retaining the instance keeps the interceptor and callback fields alive while the system
        // dialog is up.
        fragment.setRetainInstance(true);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        Bundle arguments = getArguments();
        List<String> permissions = arguments.getStringArrayList(REQUEST_PERMISSIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions.toArray(new String[0]), arguments.getInt(REQUEST_CODE));
        } else {
            // Below 6.0 there is no runtime dialog. The zero-filled array reads as
            // PERMISSION_GRANTED (0) for each entry, so every permission comes back granted.
            onRequestPermissionsResult(arguments.getInt(REQUEST_CODE), permissions.toArray(new String[0]), new int[permissions.size()]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        // Results for another request code, or ones arriving after the fragment has lost its
        // activity or arguments, are ignored.
        if (arguments == null || activity == null || requestCode != arguments.getInt(REQUEST_CODE)) {
            return;
        }
        List<String> allPermissions = arguments.getStringArrayList(REQUEST_PERMISSIONS);
        // When the system sends an empty array, as it does for a cancelled request, the full list
        // is used instead, and with no grant results each permission falls back to
        // XXPermissions.isGranted.
        if (permissions.length == 0 && allPermissions != null) {
            permissions = allPermissions.toArray(new String[0]);
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An index past the end of grantResults is decided by a live check rather than by the
            // system's answer.
            boolean ok = i < grantResults.length ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                    : XXPermissions.isGranted(activity, permissions[i]);
            if (ok) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // With no interceptor, an empty anonymous one is used, so IPermissionInterceptor's default
        // methods decide what happens.
        IPermissionInterceptor handler = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        // The fragment is removed before any interceptor call, so it is gone whatever the
        // interceptor does next.
        finish(activity);
        if (denied.isEmpty()) {
            // When nothing was denied, the true flag tells the interceptor that the whole request
            // was granted.
            handler.grantedPermissions(activity, allPermissions, granted, true, callback);
            return;
        }
        boolean never = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : denied) {
                // A single denied permission without a rationale is enough to set never for the
                // whole call; below 6.0, never stays false.
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
        }
        handler.deniedPermissions(activity, allPermissions, denied, never, callback);
        // A partly granted request reports both lists: denied first, then granted with the
        // all-granted flag false.
        if (!granted.isEmpty()) {
            handler.grantedPermissions(activity, allPermissions, granted, false, callback);
        }
    }

    private void finish(Activity activity) {
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
