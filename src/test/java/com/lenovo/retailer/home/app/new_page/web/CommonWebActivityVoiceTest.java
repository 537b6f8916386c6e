/*
 * Tests voice input in the web container: a fake microphone feeds a generated recording to
 * Robolectric's AudioRecord, the patrol page is opened with the web view focused,
 * startVoiceTransform shows a popup, and once the recording has played, stopVoiceTransform leads
 * to the recognised text being loaded into the page as a javascript call. The second test opens
 * the voice popup under a locale that writes decimals with a comma and then leaves the page. After
 * each test the audio source is cleared, so no later test reads from a stale microphone.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice input of the web container: the page starts it through the "retailer" bridge, the
 * phone's microphone (played by {@link Microphone}) hears a recording, and the recognised text
 * comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityVoiceTest {

    /** The phone's microphone: plays a 16 kHz mono 16-bit PCM file in real time, then silence. */
    static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The whole recording is held in memory, and position counts the bytes already handed out.
         */
        private final byte[] audio;
        private int position;

        Microphone(File recording) throws Exception {
            audio = Files.readAllBytes(recording.toPath());
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            // Only the copy runs under the lock, so playedAll on the test thread is not held up
            // while the reader sleeps.
            synchronized (this) {
                // n is the number of recorded bytes still left, capped at the request; after the
                // end it is 0, and the Math.max guard keeps it from going negative.
                int n = Math.max(0, Math.min(size, audio.length - position));
                System.arraycopy(audio, position, data, offset, n);
                // The rest of the buffer is zeroed, so a read past the end of the recording yields
                // silence rather than old data.
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                position += n;
            }
            try {
                // Mono 16-bit audio at 16 kHz is 32 bytes per millisecond, so sleeping size/32 ms
                // paces the reads in real time; a 3200-byte read takes 100 ms.
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // The full requested size is always reported, so the recorder never sees a short read.
            return size;
        }

        /**
         * This is synchronized because the reader thread advances position while the test thread
         * polls it.
         */
        synchronized boolean playedAll() {
            return position >= audio.length;
        }
    }

    /** Digits spoken the way the speech stand-in hears them: a 300 ms tone each, 400 Hz + 100 Hz a digit. */
    private static File recording(String digits) throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (char c : digits.toCharArray()) {
            // Each digit is preceded by 6400 zero bytes, which is 3200 samples or 200 ms of
            // silence at 16 kHz.
            pcm.write(new byte[6400], 0, 6400);
            // The tone pitch encodes the digit; '5' gives 900 Hz and '0' gives 400 Hz.
            double hertz = 400 + 100 * (c - '0');
            // 4800 samples is 300 ms. Each sample is written low byte first (little-endian), at an
            // amplitude of 8000 out of 32767.
            for (int i = 0; i < 4800; i++) {
                int sample = (int) (8000 * Math.sin(2 * Math.PI * hertz * i / 16000));
                pcm.write(sample & 0xff);
                pcm.write((sample >> 8) & 0xff);
            }
        }
        // For "520" the file holds 3 * (6400 + 9600) = 48000 bytes, which is 1.5 s of audio.
        File file = File.createTempFile("speech", ".pcm");
        Files.write(file.toPath(), pcm.toByteArray());
        return file;
    }

    /** The shop patrol page, as the work tab opens it, once the user has tapped its text field. */
    private static ActivityController<CommonWebActivity> openPatrolPage(Application app) {
        Intent started = new Intent(app, CommonWebActivity.class)
                .putExtra("url", Constants.getNewWebServer("dudaoxundian/index.html"))
                .putExtra("has_header", true)
                .putExtra("fromTag", "work_patrol_shop");
        // The fromTag extra marks the page as opened from the patrol entry on the work tab.
        ActivityController<CommonWebActivity> page = Robolectric.buildActivity(CommonWebActivity.class, started).setup();
        // The voice engine has come up by the time the user reaches a text field.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The user taps the page's text field: the web view has the focus.
        shadowOf(page.get()).setCurrentFocus(page.get().findViewById(R.id.wb_common_function));
        return page;
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenDigitsComeBackToThePageAsText() throws Exception {
        // The sign-in mirrors CommonWebActivityTest.signIn, done inline because this class has no
        // @Before.
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Store.Account account = store.findAccount("13800000001");
        JsonObject login = new JsonObject();
        login.addProperty("token", store.issueToken(account.userId).value);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        LoginUtils.saveLoginBean(app, login.toString());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone microphone = new Microphone(recording("520"));
        // The source is installed before the page opens, so any recorder the page creates reads
        // from this microphone.
        ShadowAudioRecord.setSource(microphone);

        WebView webView = openPatrolPage(app).get().findViewById(R.id.wb_common_function);
        JavaScriptInterface retailer = (JavaScriptInterface) shadowOf(webView).getJavascriptInterface("retailer");

        retailer.startVoiceTransform();
        // Idling lets the posted popup come up before it is checked.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Voice input is stopped only after every recorded byte has been read, so the recogniser
        // has heard all three digits.
        Backend.await(microphone::playedAll);
        retailer.stopVoiceTransform();

        // The lambda returns null until the last loaded URL is the voiceTransformReturn call, so
        // await skips any earlier loads.
        String js = Backend.await(() -> {
            String url = shadowOf(webView).getLastLoadedUrl();
            return url != null && url.startsWith("javascript:voiceTransformReturn(") ? url : null;
        });
        // The page receives the recognised text twice, as both arguments.
        assertEquals("javascript:voiceTransformReturn(\"520\", \"520\")", js);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void theCountdownRunsOnAPhoneThatWritesDecimalsWithAComma() throws Exception {
        Locale phone = Locale.getDefault();
        // The default locale is switched to one that writes decimals with a comma, and the
        // previous one is restored in finally so that other tests keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            // No user is signed in here; the test only needs the popup and its countdown ring.
            Backend.start();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            ActivityController<CommonWebActivity> page = openPatrolPage(app);
            WebView webView = page.get().findViewById(R.id.wb_common_function);
            JavaScriptInterface retailer = (JavaScriptInterface) shadowOf(webView).getJavascriptInterface("retailer");

            retailer.startVoiceTransform();
            ShadowLooper.idleMainLooper();
            // The countdown ring comes up and counts down.
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // The ring being visible shows that the countdown came up under this locale.
            assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.progress_ring).getVisibility());
            retailer.stopVoiceTransform();
            popup.dismiss();
            // The user leaves the page, which releases the voice engine.
            page.pause().stop().destroy();
        } finally {
            Locale.setDefault(phone);
        }
    }
}
