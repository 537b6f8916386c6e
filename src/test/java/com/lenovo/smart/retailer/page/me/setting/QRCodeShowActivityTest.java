/*
 * Signs in, opens the me tab and waits until both the personal and shop code URLs are stored in
 * preferences. From there it opens QRCodeShowNewActivity, held as QRCodeShowActivity, which it
 * extends. It saves the personal and then the shop code into a DCIM folder and compares each file
 * byte for byte with its fixture. Last it switches to the mini-program code and waits for a 240 px
 * wide bitmap. Write permission and a mounted external storage state are set first so the saves
 * can be written.
 */
package com.lenovo.smart.retailer.page.me.setting;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.retailer.home.app.new_page.me.setting.QRCodeShowNewActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeShowActivityTest {

    @Test
    public void personalShopAndMiniProgramCodesFromTheMeTabAreShownAndSaved() throws Exception {
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The clerk's me tab fetches her personal code and her shop's code.
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        HostActivity host = SignedInHost.open();
        SignedInHost.tapTab(host, "我的");
        // Both values are stored by the me tab's requests; an empty string means not yet fetched.
        Backend.await(() -> !PreferencesUtils.getStringValue("personal_qrcode", app).isEmpty()
                && !PreferencesUtils.getStringValue("shop_qrcode", app).isEmpty());

        host.findViewById(R.id.iv_me_qrcode).performClick();
        // The shadow records the start, so the activity is built from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QRCodeShowNewActivity.class.getName(), started.getComponent().getClassName());
        QRCodeShowActivity codes = Robolectric.buildActivity(QRCodeShowNewActivity.class, started).setup().get();

        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/LenovoRetailer/ImageBanner");
        codes.findViewById(R.id.iv_show_qrcode_download).performClick();
        // The expected file name keeps the query part (login id and width) after the image name.
        File personal = new File(folder, "clerk.png?loginId=lina&w=1080");
        // The download finishes asynchronously; a length above zero means bytes have been written.
        Backend.await(() -> personal.length() > 0);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/qrcode/clerk.png")), Files.readAllBytes(personal.toPath()));

        // Switches the page to the shop code before the second download.
        codes.findViewById(R.id.store).performClick();
        codes.findViewById(R.id.iv_show_qrcode_download).performClick();
        File shop = new File(folder, "shop.png?shopCode=BJ0001&w=1080");
        Backend.await(() -> shop.length() > 0);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/qrcode/shop.png")), Files.readAllBytes(shop.toPath()));

        // The shop's mini-program code is a picture the stand-in draws.
        codes.findViewById(R.id.small_program).performClick();
        ImageView image = codes.findViewById(R.id.iv_show_qrcode);
        // Polled until the image is a bitmap 240 px wide.
        Backend.await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
    }
}
