/*
 * Tests the settings screen reached from the host's me tab: signature, birthday, photo upload,
 * phone change, account closing and sign-out. openSettings signs in a stored account, taps the
 * host's right title button and skips started intents until one targets SettingActivity. It builds
 * that screen and waits until the account's name shows. It then waits until no OkHttp call is
 * running and idles the main looper. reloaded drops the cached userBean preference and builds a
 * new screen, which loads the profile from the server, so tests check the server side as well as
 * the screen. collect gathers every view of a type in a tree and is used to find the date picker's
 * confirm button.
 */
package com.lenovo.retailer.home.app.new_page.me.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.OkHttpUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.me.setting.ModifyUserInfoActivity;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Signs the user in, opens the me tab and taps the host's settings button. */
    private static SettingActivity openSettings(Store store) throws Exception {
        // The one-argument form opens the screen for the account most tests use, with the name the
        // screen is expected to show.
        return openSettings(store, "13900000002", "李娜");
    }

    private static SettingActivity openSettings(Store store, String phone, String name) throws Exception {
        SignedInHost.signIn(store, store.findAccount(phone));
        HostActivity host = SignedInHost.open();
        // Once the me tab shows, the host's right title button is the settings entry.
        SignedInHost.tapTab(host, "我的");
        host.findViewById(R.id.tv_main_right).performClick();
        Intent started = Backend.await(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            // Other started intents are thrown away; a null makes the wait try again.
            while (next != null && !SettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(host).getNextStartedActivity();
            }
            return next;
        });
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        // The profile the stand-in holds fills the screen.
        Backend.await(() -> name.contentEquals(((TextView) settings.findViewById(R.id.tv_setting_username)).getText()));
        // The me tab's and this screen's profile requests are answered first: a later answer would
        // replace the profile that a test changes.
        Backend.await(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling after the calls end runs their callbacks on the main thread before a test changes
        // the profile.
        ShadowLooper.idleMainLooper();
        return settings;
    }

    /** The profile as the stand-in now holds it: a new settings screen without the cached copy loads it. */
    private static UserBean reloaded(Activity activity) throws Exception {
        // Without the cached bean the new screen must fetch the profile; getUserBean stays null
        // until that answer is stored, which ends the wait.
        PreferencesUtils.removeKey("userBean", activity);
        // Built with no intent; loading the profile needs none.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return Backend.await(() -> PreferencesUtils.getUserBean(again));
    }

    @Test
    public void changedSignatureIsSavedAndShownAgainAfterAReload() throws Exception {
        Store store = Backend.start();
        SettingActivity settings = openSettings(store);

        settings.findViewById(R.id.ll_setting_signal).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(4097, edit.requestCode);
        ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, edit.intent).setup().get();
        // The first save is made with the field untouched, to test the empty case.
        modify.findViewById(R.id.tv_main_right).performClick();
        // An empty signature is refused before anything is sent.
        assertTrue(!modify.isFinishing());
        ((EditText) modify.findViewById(R.id.et_setting_modify_signal)).setText("  顾客满意是我的目标 ");
        // The text has spaces at both ends; the signature shown afterwards is trimmed, as the
        // assertion below expects.
        modify.findViewById(R.id.tv_main_right).performClick();

        Backend.await(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // No data intent comes back, so the settings screen has to show the new text without one.
        shadowOf(settings).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("顾客满意是我的目标", ((TextView) settings.findViewById(R.id.tv_setting_signal)).getText().toString());

        // Without the cached profile, a new settings screen shows it from the stand-in.
        PreferencesUtils.removeKey("userBean", settings);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The new screen's field is read again until the fetched profile fills it.
        Backend.await(() -> "顾客满意是我的目标".contentEquals(((TextView) again.findViewById(R.id.tv_setting_signal)).getText()));
    }

    @Test
    public void pickedBirthdayIsSaved() throws Exception {
        Store store = Backend.start();
        SettingActivity settings = openSettings(store, "13700000003", "王芳");

        settings.findViewById(R.id.ll_setting_birthday).performClick();
        // Her profile has no birthday yet: the picker opens on today, and she confirms it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The picker dialog's views are searched for buttons labelled 确定, and each match is
        // clicked.
        List<TextView> buttons = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, buttons);
        for (TextView b : buttons) if ("确定".contentEquals(b.getText())) b.performClick();

        // The chosen date shows on the screen at once, in yyyy-MM-dd form.
        assertEquals(today, ((TextView) settings.findViewById(R.id.tv_setting_birthday)).getText().toString());
        // The cached profile takes the date once the save completes; reloaded then checks the
        // server's copy.
        Backend.await(() -> today.equals(PreferencesUtils.getUserBean(settings).getBirthDate()));
        assertEquals(today, reloaded(settings).getBirthDate());
    }

    @Test
    public void photoFromTheCameraIsUploadedAndItsAddressStored() throws Exception {
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions and mounted external storage are set before the screen opens, so the
        // camera choice can run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = openSettings(store);

        settings.findViewById(R.id.iv_setting_header_photo).performClick();
        // top_layout is the dialog choice that starts the camera, as the capture action checked
        // below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.top_layout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture where the app asked.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI is a file path whose folder may not exist yet, so the folder is made
        // before the photo is written.
        File photo = new File(output.getPath());
        photo.getParentFile().mkdirs();
        // An 8 by 8 red PNG is written as the captured photo.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries an empty data intent; the picture is left in the output file.
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // The new picture's address is kept in the profile, here and on the stand-in.
        String address = Backend.await(() -> {
            String stored = PreferencesUtils.getUserBean(settings).getPhoto();
            // The cached photo changes to an address containing /uploads/ only after the upload's
            // answer arrives; until then the wait goes on.
            return stored != null && stored.contains("/uploads/") ? stored : null;
        });
        // The address lies under retail.example/uploads, with a numeric folder and a numeric .png
        // name.
        assertTrue(address.matches("https://retail\\.example/uploads/\\d+/\\d+\\.png"));
        assertEquals(address, reloaded(settings).getPhoto());
    }

    @Test
    public void phoneIsChangedWithACodeSentToTheNewNumber() throws Exception {
        Store store = Backend.start();
        SettingActivity settings = openSettings(store);

        settings.findViewById(R.id.ll_iphone).performClick();
        SetTelPhoneActivity change = Robolectric.buildActivity(SetTelPhoneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The change screen shows the account's current phone.
        assertEquals("13900000002", ((TextView) change.findViewById(R.id.tv_set_phone_current)).getText().toString());
        ((EditText) change.findViewById(R.id.et_set_phone_new)).setText("13911112222");
        change.findViewById(R.id.tv_set_phone_get_code).performClick();
        // smsCode reads the code the store made for the new number; it is awaited because the
        // request is sent asynchronously.
        String code = Backend.await(() -> store.smsCode("13911112222"));
        ((EditText) change.findViewById(R.id.et_set_phone_code)).setText(code);
        change.findViewById(R.id.tv_set_phone_submit).performClick();

        Backend.await(change::isFinishing);
        // The same user id now sits under the new number and the old number has no account, so the
        // number moved and no second account was made.
        assertEquals("10002", store.findAccount("13911112222").userId);
        assertNull(store.accountByPhone("13900000002"));
        // The reloaded profile confirms that the server's copy holds the new phone.
        assertEquals("13911112222", reloaded(settings).getPhone());
    }

    @Test
    public void closedAccountIsGoneAndTheAppIsBackOnTheLoginScreen() throws Exception {
        Store store = Backend.start();
        SettingActivity settings = openSettings(store);

        settings.findViewById(R.id.ll_setting_close_account).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class, started).setup().get();
        close.findViewById(R.id.tv_setting_close).performClick();
        // dialog_message_sure confirms the close in the dialog that the close button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_sure).performClick();

        Intent login = Backend.await(() -> shadowOf(close).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Closing removes the account on the server and clears the login bean, the cached profile
        // and the token; the token then reads as an empty string, not null.
        assertNull(store.findAccount("13900000002"));
        assertNull(LoginUtils.getLoginBean(close));
        assertNull(PreferencesUtils.getUserBean(close));
        assertEquals("", UserManager.getToken(close));
    }

    @Test
    public void signOutRevokesTheTokenAndOpensTheLoginScreen() throws Exception {
        Store store = Backend.start();
        SettingActivity activity = openSettings(store);
        // The token is kept so the test can check afterwards that the store no longer maps it to
        // an account.
        String token = UserManager.getToken(activity);
        // The me tab stored the user's own and her shop's QR codes.
        Backend.await(() -> !PreferencesUtils.getStringValue("personal_qrcode", activity).isEmpty()
                && !PreferencesUtils.getStringValue("shop_qrcode", activity).isEmpty());
        // Logout is tapped only once both QR code preferences are set, so the empty values below
        // show that sign-out cleared them.
        activity.findViewById(R.id.tv_setting_logout).performClick();

        Intent started = Backend.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // A null from accountForToken shows that the server revoked the token.
        assertNull(store.accountForToken(token));
        assertNull(LoginUtils.getLoginBean(activity));
        assertEquals("", UserManager.getToken(activity));
        // The next account sees neither code.
        assertEquals("", PreferencesUtils.getStringValue("personal_qrcode", activity));
        assertEquals("", PreferencesUtils.getStringValue("shop_qrcode", activity));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> into) {
        // The root is checked before its children, so the list comes out in depth-first preorder.
        if (type.isInstance(view)) into.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, into);
        }
    }
}
