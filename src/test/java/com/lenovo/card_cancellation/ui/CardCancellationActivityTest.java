/*
 * Drives the card write-off flow end to end under Robolectric. Each test starts the backend,
 * grants camera and storage, signs in a seed account, opens the host and reaches the scanner from
 * the work tab. typeCode goes through the viewfinder's manual-entry link and the entry dialog,
 * then returns the intent the scanner starts. writeOff builds the card screen from that intent,
 * presses write-off and builds the result screen. photograph answers the shot sheet's camera
 * intent with a solid-colour bitmap, so the uploaded bytes can be told apart by colour. Outcomes
 * are read from the screens and from the backend's PosaCards record.
 */
package com.lenovo.card_cancellation.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.card_cancellation.view.ChargeoffHomeDialog;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.scan.ScannerCamera;
import com.lenovo.scan.zxing.view.ViewfinderView;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.backend.BackendServer;
import stub.backend.PosaCards;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Card write-off from the work tab (WorkFragment.goCardCancellation). */
@RunWith(RobolectricTestRunner.class)
public class CardCancellationActivityTest {
    private Application app;
    private HostActivity host;

    @Before
    public void signIn() throws Exception {
        Store store = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so permission checks for the scanner camera and photo storage pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        host = SignedInHost.open();
    }

    /** Opens the scanner from the work tab. */
    private CardCancellationActivity openScanner() throws Exception {
        // The lookup returns null while no WorkFragment is attached to the host yet, leaving the
        // await unmet until the work tab exists.
        WorkFragment work = Backend.await(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof WorkFragment) return (WorkFragment) f;
            return null;
        });
        work.goCardCancellation();
        // goCardCancellation only records a started intent under Robolectric. The test therefore
        // builds the scanner from that intent and runs it through setup itself.
        return Robolectric.buildActivity(CardCancellationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens the scanner, types the code in the manual-entry dialog and checks it. */
    private Intent typeCode(String code) throws Exception {
        CardCancellationActivity scanner = openScanner();
        tapManualInput(scanner.getViewfinderView());
        ChargeoffHomeDialog dialog = (ChargeoffHomeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getView(R.id.et_inputcardcode)).setText(code);
        dialog.getView(R.id.tv_check_code).performClick();
        return Backend.await(() -> shadowOf(scanner).getNextStartedActivity());
    }

    /** The viewfinder draws its "manual input" line; the user taps it. */
    private static void tapManualInput(ViewfinderView finder) throws Exception {
        // Measures, lays out and draws the viewfinder at a fixed 1080 by 1920 size so it places
        // its manual-input text. The private clickTextBounds field then gives that text's
        // rectangle.
        finder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        finder.layout(0, 0, 1080, 1920);
        finder.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        Field bounds = ViewfinderView.class.getDeclaredField("clickTextBounds");
        bounds.setAccessible(true);
        Rect text = (Rect) bounds.get(finder);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the rectangle's centre, with the same timestamps, make up the
        // tap the view reacts to.
        finder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, text.centerX(), text.centerY(), 0));
        finder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, text.centerX(), text.centerY(), 0));
    }

    /** Taps the upload area and "shoot"; the camera app (the device) hands back its picture. */
    private void photograph(CardStockInfoActivity card) {
        photograph(card, Color.rgb(200, 60, 40));
    }

    private void photograph(CardStockInfoActivity card, int color) {
        card.findViewById(R.id.tv_upload_images).performClick();
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.dialog_shot).performClick();
        // The shot entry must have started the image-capture action for a result. The test then
        // plays the camera app by returning a 320 by 240 bitmap in the "data" extra.
        ShadowActivity.IntentForResult camera = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap prize = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        prize.eraseColor(color);
        shadowOf(card).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", prize));
    }

    private static CardCheckResultActivity writeOff(Intent info) throws Exception {
        CardStockInfoActivity card = Robolectric.buildActivity(CardStockInfoActivity.class, info).setup().get();
        card.findViewById(R.id.bt_promptly_card_cancellation).performClick();
        // The started intent is awaited rather than read at once, since pressing write-off goes
        // through a backend request first.
        return Robolectric.buildActivity(CardCheckResultActivity.class, Backend.await(() -> shadowOf(card).getNextStartedActivity())).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void typedCardCodeShowsTheCardAndWriteOffShowsTheResultOnceOnly() throws Exception {
        // A first write-off records the shop the code was written off in. Typing the same code
        // again must reach the failure panel with the already-written-off message.
        Intent info = typeCode("19840001234567");
        assertEquals(CardStockInfoActivity.class.getName(), info.getComponent().getClassName());
        CardStockInfoActivity card = Robolectric.buildActivity(CardStockInfoActivity.class, info).setup().get();
        assertEquals("以旧换新补贴券", text(card, R.id.tv_card_name));

        CardCheckResultActivity done = writeOff(info);
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_check_card_success).getVisibility());
        assertEquals("*小明(138****5678)", text(done, R.id.tv_client_info));
        assertEquals("北京中关村店", text(done, R.id.tv_check_card_shop));
        assertEquals("BJ0001", PosaCards.get().writtenOffIn("19840001234567"));

        // The same code a second time: the failure panel.
        CardCheckResultActivity again = writeOff(typeCode("19840001234567"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_check_card_fail).getVisibility());
        assertEquals("该券码已核销", text(again, R.id.tv_chargeoff_result_code));
    }

    @Test
    public void lotteryPrizeIsPhotographedUploadedAndWrittenOff() throws Exception {
        // The prize flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent info = typeCode("0615000111222");
        CardStockInfoActivity card = Robolectric.buildActivity(CardStockInfoActivity.class, info).setup().get();
        // This code is a prize, so its card screen shows the photo upload area.
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_card_upload_image).getVisibility());

        photograph(card);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(card).getNextStartedActivity().getAction());
        // The completion toast marks the end of the upload, after which the backend's record must
        // hold a photo for the code.
        Backend.await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(PosaCards.get().prizePhoto("0615000111222"));

        card.findViewById(R.id.bt_promptly_card_cancellation).performClick();
        Intent result = Backend.await(() -> shadowOf(card).getNextStartedActivity());
        CardCheckResultActivity done = Robolectric.buildActivity(CardCheckResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_check_card_success).getVisibility());
        assertEquals("蓝牙耳机", text(done, R.id.tv_card_name));
        assertEquals("BJ0001", PosaCards.get().writtenOffIn("0615000111222"));
    }

    @Test
    public void afterAFailedPrizeUploadThePhotoCanBeTakenAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent info = typeCode("0615000111222");
        CardStockInfoActivity card = Robolectric.buildActivity(CardStockInfoActivity.class, info).setup().get();
        // The network is gone while the photo is taken: its upload fails.
        BackendServer.stop();
        photograph(card);
        // Waits for the completion toast even though this upload fails, then checks that the
        // backend holds no photo for the code.
        Backend.await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(PosaCards.get().prizePhoto("0615000111222"));

        // The second shot must again open the sheet and the capture action, which the asserts
        // inside photograph check after the failed round.
        photograph(card);
    }

    @Test
    public void thePhotoTakenAgainAfterAFailedUploadIsTheOneUploaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent info = typeCode("0615000111222");
        CardStockInfoActivity card = Robolectric.buildActivity(CardStockInfoActivity.class, info).setup().get();
        BackendServer.stop();
        // Red for the shot taken while offline and blue for the retake, so the uploaded pixel
        // tells which bitmap was sent.
        photograph(card, Color.RED);
        Backend.await(() -> "上传完成".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

        // Restarting the server before the retake leaves only the second, blue upload able to
        // reach the backend.
        BackendServer.start();
        photograph(card, Color.BLUE);
        byte[] uploaded = Backend.await(() -> PosaCards.get().prizePhoto("0615000111222"));
        // Pixel (0,0) of the stored bytes must be blue; red would mean the photo from the failed
        // round was sent instead.
        assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getPixel(0, 0));
    }

    @Test
    public void aScannedUnknownCodeShowsItsMessageAfterTheManualEntryWasClosed() throws Exception {
        CardCancellationActivity scanner = openScanner();
        tapManualInput(scanner.getViewfinderView());
        ((ChargeoffHomeDialog) ShadowDialog.getLatestDialog()).getView(R.id.bt_undo).performClick();

        // Hands the scanner a QR code as if its camera had read it; a code the backend does not
        // know must raise the not-found toast.
        ScannerCamera.show(scanner, ScannerCamera.qrCode("19849999999999"));
        Backend.await(() -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }
}
