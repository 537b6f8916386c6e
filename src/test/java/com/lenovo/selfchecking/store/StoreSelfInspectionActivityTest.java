/*
 * Drives the store self-inspection list under Robolectric against the stub backend, with one
 * manager account signed in by setUp before any screen is built. A paper's row is found by polling
 * the chosen tab's data through Backend.await until the record shows up with the expected id and
 * exam state, then building that row from the ListView's adapter. Answer and appeal screens are
 * opened from the intents the list started, driven by clicks, and the records they write are read
 * back from the SelfChecks stub. A pause and resume of the list then shows each paper in its new
 * state.
 */
package com.lenovo.selfchecking.store;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.selfchecking.R;
import com.lenovo.selfchecking.answer.AnswerActivity;
import com.lenovo.selfchecking.appeal.AppealActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import stub.backend.SelfChecks;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store self-inspection, opened by its manifest entry for the signed-in manager: the papers
 * of his shops by state, answering one (a choice, then a photo the camera hands back, where it
 * was taken) and handing it in, and appealing a reviewed one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreSelfInspectionActivityTest.FilePictures.class)
public class StoreSelfInspectionActivityTest {
    /** Robolectric's image decoder lacks SDK 35's file-descriptor source (ImageView.setImageURI of a file): it reads the file's bytes. */
    @Implements(ImageDecoder.class)
    public static class FilePictures extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
            byte[] bytes = new FileInputStream(fd).readAllBytes();
            return nCreate(bytes, 0, bytes.length, preferAnimation, source);
        }
    }

    private Store store;

    /**
     * Signing in must come first, since each test builds StoreSelfInspectionActivity at once and
     * the list loads papers for the signed-in account.
     */
    @Before
    public void setUp() throws Exception {
        store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13800000001"));
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first ListView found or null; the caller uses the result without a null check.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Selecting the page first lets the pager create and attach it. The returned fragment is
     * whatever the adapter's getItem gives for that index; the recreate test uses instantiateItem
     * instead, which looks the fragment up by the adapter's tag before falling back to getItem.
     */
    private static StoreSelfInspectionListFragment tab(StoreSelfInspectionActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.base_vp_content);
        pager.setCurrentItem(index);
        return (StoreSelfInspectionListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The row of this paper record in the tab, once the list holds it in this state. */
    private static View row(StoreSelfInspectionListFragment tab, String id, int state) throws Exception {
        // The lambda returns null while the record is missing or in another state, so await keeps
        // polling until the list is loaded. Position i in getData is the adapter position, so
        // getView(i, null, list) builds a fresh row without the list being laid out.
        return Backend.await(() -> {
            for (int i = 0; i < tab.getData().size(); i++) {
                StoreSelfInspectionResponseData.DataBean.StoreSelfItem item = (StoreSelfInspectionResponseData.DataBean.StoreSelfItem) tab.getData().get(i);
                // Both id and state must match: after hand-in PS1001 moves from state 0 to 2, and
                // a lookup under state 0 no longer finds it.
                if (item.getId().equals(id) && item.getExamState() == state) {
                    ListView list = listIn(tab.getView());
                    return list.getAdapter().getView(i, null, list);
                }
            }
            return null;
        });
    }

    /**
     * Uses tab 0, where these tests find papers in states 0, 2, 3 and 4 alike, and returns the
     * row's state view, whose displayed child depends on the paper's state.
     */
    private static StoreSelfStateView row(StoreSelfInspectionActivity activity, String id, int state) throws Exception {
        return row(tab(activity, 0), id, state).findViewById(R.id.item_stateview);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue; the screen is then built and
     * set up with that same intent so its extras reach it.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Child fragment managers are searched as well as the top level, with a fragment's children
     * checked before the fragment itself; null while no DialogFragment is shown keeps await
     * polling.
     */
    private static View dialogView(FragmentActivity activity) throws Exception {
        return Backend.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment d : f.getChildFragmentManager().getFragments()) if (d instanceof DialogFragment) return d.getView();
                if (f instanceof DialogFragment) return f.getView();
            }
            return null;
        });
    }

    @Test
    public void theManagersPapersAreListedByState() throws Exception {
        StoreSelfInspectionActivity activity = Robolectric.buildActivity(StoreSelfInspectionActivity.class).setup().get();
        // State 0 is a paper still to answer; its row carries the title and the answer period.
        View toDo = row(tab(activity, 0), "PS1001", 0);
        assertEquals("12月门店形象自检", text(toDo, R.id.item_title));
        assertEquals("2026/12/01-2027/01/31", text(toDo, R.id.title_time));
        // A state-3 paper shows the reviewed layout, FRAGMENT_STATUS_3, with its score 50 in the
        // second value field.
        StoreSelfStateView reviewed = row(tab(activity, 0), "PS1002", 3).findViewById(R.id.item_stateview);
        assertEquals(StoreSelfStateView.FRAGMENT_STATUS_3, reviewed.getDisplayedChild());
        assertEquals("50", text(reviewed.getCurrentView(), R.id.state3_tv_value2));

        // 已完成 holds the reviewed paper alone.
        StoreSelfInspectionListFragment done = tab(activity, 3);
        // Tab index 3 is the one titled 已完成; its data size of 1 shows that papers in other states
        // are left out.
        assertEquals("已完成", ((ViewPager) activity.findViewById(R.id.base_vp_content)).getAdapter().getPageTitle(3));
        row(done, "PS1002", 3);
        assertEquals(1, done.getData().size());
    }

    @Test
    public void theTabsKeepTheirPapersWhenTheScreenIsRecreated() throws Exception {
        ActivityController<StoreSelfInspectionActivity> list = Robolectric.buildActivity(StoreSelfInspectionActivity.class).setup();
        row(tab(list.get(), 0), "PS1001", 0);
        // recreate rebuilds the activity from saved state, so the tab fragments are restored by
        // the fragment manager rather than made anew by the adapter.
        list.recreate();

        // The pager shows the tabs the framework re-created, under the adapter's tags.
        ViewPager pager = list.get().findViewById(R.id.base_vp_content);
        pager.setCurrentItem(3);
        // instantiateItem finds the restored fragment by its tag and attaches it in a pending
        // transaction; finishUpdate commits that transaction, as the pager would after a page
        // change.
        StoreSelfInspectionListFragment done = (StoreSelfInspectionListFragment) pager.getAdapter().instantiateItem(pager, 3);
        pager.getAdapter().finishUpdate(pager);
        row(done, "PS1002", 3);
        assertEquals(1, done.getData().size());
    }

    @Test
    public void aPaperIsAnsweredWithAPhotoWhereTheShopIsAndHandedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these on the shadow application makes permission checks pass, so no request
        // prompt interrupts the camera, storage and location steps.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A mounted external storage lets the app create the photo file in the external cache
        // directory, which the test lists further down.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // This fix, set as the enabled network provider's last known location, is what the
        // handed-in record must carry: 39.92 and 116.46.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.46);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        ActivityController<StoreSelfInspectionActivity> list = Robolectric.buildActivity(StoreSelfInspectionActivity.class).setup();
        // The state view's current child is the state-0 layout, which holds the answer button.
        row(list.get(), "PS1001", 0).getCurrentView().findViewById(R.id.btn_answer).performClick();
        AnswerActivity answer = opened(list.get(), AnswerActivity.class);

        // The choice question: 完好.
        Backend.await(() -> text(answer, R.id.answer_tv_title).equals("1.门头灯箱是否完好"));
        assertEquals("A.完好", text(answer, R.id.radio0));
        // Choosing option A and pressing the bottom bar moves on to the next question.
        answer.findViewById(R.id.radio0).performClick();
        answer.findViewById(R.id.rela_down).performClick();

        // The last question asks for a photo: the camera writes it where the app asked.
        Backend.await(() -> text(answer, R.id.answer_tv_title).equals("2.收银台全景照片"));
        // On the last question the bottom bar reads 提交 instead of going on.
        assertEquals("提交", text(answer, R.id.tv_down));
        answer.findViewById(R.id.item0_image1).performClick();
        // The capture intent is only recorded, not run, so the test plays the camera: it writes an
        // 8x8 JPEG into the last .jpg file listed in the external cache directory, where the app
        // asked for the shot.
        ShadowActivity.IntentForResult camera = shadowOf(answer).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File[] shots = app.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shots[shots.length - 1]);
        // The result carries no data, so the picture reaches the app only through the file written
        // above.
        shadowOf(answer).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The image cell gets a tag once the app has taken up the photo; handing in before then
        // would have no picture.
        Backend.await(() -> answer.findViewById(R.id.item0_image1).getTag() != null);

        answer.findViewById(R.id.rela_down).performClick();
        // The confirm dialog's right button hands the paper in; the screen finishes once that is
        // done.
        dialogView(answer).findViewById(R.id.defautd_dialog_tv_right_btn).performClick();
        Backend.await(answer::isFinishing);

        SelfChecks.PaperShop handedIn = SelfChecks.get().record("PS1001");
        // Answers are keyed by question id: 1201 holds the choice A, and 1202 the stub's
        // file-management address of the uploaded photo.
        assertEquals("A", handedIn.answers.get("1201").answer);
        assertTrue(handedIn.answers.get("1202").answer.startsWith("https://retail.example/file-management/files/"));
        assertEquals(39.92, handedIn.latitude, 1e-6);
        assertEquals(116.46, handedIn.longitude, 1e-6);

        // Back on the list the paper waits for review, with its self score.
        list.pause().resume();
        // After the pause and resume the list reloads; the paper now waits for review in state 2,
        // shown by FRAGMENT_STATUS_2 with the self score 100.
        StoreSelfStateView state = row(list.get(), "PS1001", 2);
        assertEquals(StoreSelfStateView.FRAGMENT_STATUS_2, state.getDisplayedChild());
        assertEquals("100", ((TextView) state.getCurrentView().findViewById(R.id.state2_tv_value)).getText().toString());
    }

    @Test
    public void aReviewedQuestionIsAppealedAndThePaperHandedInForAppeal() throws Exception {
        ActivityController<StoreSelfInspectionActivity> list = Robolectric.buildActivity(StoreSelfInspectionActivity.class).setup();
        // The state-3 layout holds the appeal button.
        row(list.get(), "PS1002", 3).getCurrentView().findViewById(R.id.btn_appeal).performClick();
        AppealActivity appeal = opened(list.get(), AppealActivity.class);

        // The shop answered 是, the review says 否.
        Backend.await(() -> text(appeal, R.id.answer_tv_title).equals("1.店内灯光是否全部正常"));
        // your_rb shows the shop's answer and yes_rb the reviewer's, here A and B.
        assertEquals("A.是", text(appeal, R.id.your_rb));
        assertEquals("B.否", text(appeal, R.id.yes_rb));
        // The appeal button opens a dialog for the reason; its right button sends it, after which
        // the button reads 查看申诉.
        appeal.findViewById(R.id.appeal_btn).performClick();
        View dialog = dialogView(appeal);
        ((EditText) dialog.findViewById(R.id.appeal_reason_content)).setText("灯光当天已修好");
        dialog.findViewById(R.id.defautd_dialog_tv_right_btn).performClick();
        Backend.await(() -> text(appeal, R.id.appeal_btn).equals("查看申诉"));

        // The first bottom-bar press moves on to the next question, whose bar then reads 提交; the
        // second press hands the paper in for appeal.
        appeal.findViewById(R.id.rela_down).performClick();
        Backend.await(() -> text(appeal, R.id.tv_down).equals("提交"));
        appeal.findViewById(R.id.rela_down).performClick();
        Backend.await(appeal::isFinishing);

        SelfChecks.PaperShop appealed = SelfChecks.get().record("PS1002");
        // The reason is stored on question 1101 of the record, and after a reload the paper
        // appears in state 4 with FRAGMENT_STATUS_4.
        assertEquals("灯光当天已修好", appealed.answers.get("1101").appealReason);
        list.pause().resume();
        assertEquals(StoreSelfStateView.FRAGMENT_STATUS_4, row(list.get(), "PS1002", 4).getDisplayedChild());
    }

    @Test
    public void aReviewedQuestionTheShopLeftUnansweredShowsTheReviewersAnswer() throws Exception {
        // The shop handed the paper in without answering the first question.
        SelfChecks.get().record("PS1002").answers.get("1101").answer = null;
        // The record is changed before the list is built, so both the list and the appeal screen
        // load the paper with the missing answer.
        ActivityController<StoreSelfInspectionActivity> list = Robolectric.buildActivity(StoreSelfInspectionActivity.class).setup();
        row(list.get(), "PS1002", 3).getCurrentView().findViewById(R.id.btn_appeal).performClick();
        AppealActivity appeal = opened(list.get(), AppealActivity.class);

        Backend.await(() -> text(appeal, R.id.answer_tv_title).equals("1.店内灯光是否全部正常"));
        // With no shop answer, your_rb is empty while the reviewer's B is still shown.
        assertEquals("", text(appeal, R.id.your_rb));
        assertEquals("B.否", text(appeal, R.id.yes_rb));
    }
}
