/*
 * Exercises posting a forum topic: a module picked from the picker dialog, bold text, a missing
 * title refused, a mention chosen on the @ screen, and an attached picture. It then checks the
 * stored topic, its content JSON with the bold range, the mention note and the topic's place under
 * My topics. Other tests check that My topics orders month headers newest first, and that an
 * upload refused for an expired session ends the submit with its message. module and picture are
 * shared steps; child searches a view tree by type, the way Forum.find searches by text.
 */
package lenovo.com.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import lenovo.com.bbs.ui.main.BBSHostActivity;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostTopicTest {

    @Test
    public void postATopicWithBoldTextAMentionAndAPictureThenFindItInMyTopics() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        Forum.tap(home.findViewById(R.id.ll_title_search_btn));
        BBSCreateActivity create = Forum.next(home, BBSCreateActivity.class);

        module(create, "经验分享");
        assertEquals("经验分享", ((TextView) create.findViewById(R.id.tv_suoshu_select)).getText().toString());

        EditText content = create.findViewById(R.id.et_content);
        // Bold is switched on before the first four characters and off after them, so the stored
        // bold range below is location 0, length 4.
        Forum.tap(create.findViewById(R.id.iv_bold));
        content.getText().append("新品到店");
        Forum.tap(create.findViewById(R.id.iv_bold));
        content.getText().append("，欢迎来看");

        // Without a title the topic is refused.
        Forum.tap(create.findViewById(R.id.tv_submit));
        // This toast appears only because the title is still empty at this point.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_title)).setText("新品体验区开放");

        // Moving the cursor to the end makes the mention land after the existing text, as the
        // expected string below shows.
        content.setSelection(content.length());
        Forum.tap(create.findViewById(R.id.iv_at));
        BBSAtSelectActivity at = Forum.next(create, BBSAtSelectActivity.class);
        EditText search = at.findViewById(R.id.et_search);
        search.setText("李");
        // Calling onEditorAction with IME_ACTION_SEARCH stands for pressing search on the
        // keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((View) Forum.await(at, "李娜 (lina)").getParent()).performClick();
        Forum.tap(at.findViewById(R.id.tv_submit));
        // The @ screen returns its pick as an activity result, which Forum.result hands back to
        // the editor.
        Forum.result(create, at);
        assertEquals("新品到店，欢迎来看@李娜 ", content.getText().toString());

        picture(create);

        Forum.tap(create.findViewById(R.id.tv_submit));
        Backend.await(create::isFinishing);
        List<stub.backend.Forum.Post> topics = Forum.server().topics();
        // The newly posted topic is taken to be the last one in the server's list.
        stub.backend.Forum.Post posted = topics.get(topics.size() - 1);
        assertEquals("新品体验区开放", posted.title);
        // The module picked by its title is stored by its code.
        assertEquals("m1", posted.moduleCode);
        assertEquals("lina", posted.atUserIds);
        // files must hold an address under the forum's file API, which shows that the picture went
        // through an upload and not as a local path.
        assertTrue(posted.files, posted.files.startsWith("https://retail.example/retail-family-app/retail-forum/api/file/"));
        JsonObject body = JsonParser.parseString(posted.content).getAsJsonObject();
        assertEquals("新品到店，欢迎来看@李娜 ", body.get("text").getAsString());
        assertEquals("[{\"location\":\"0\",\"length\":\"4\"}]", body.get("bold").toString());
        // The mention reaches the mentioned account, 10002, as a note whose newest action is AT.
        List<stub.backend.Forum.Note> notes = Forum.server().notes("10002");
        assertEquals("AT", notes.get(notes.size() - 1).action);

        // The new topic opens; and it is listed under my topics.
        BBSDetailActivity detail = Forum.next(create, BBSDetailActivity.class);
        Forum.await(detail, "新品体验区开放");
        Forum.tap(home.findViewById(R.id.ll_my));
        MyTopicActivity mine = Forum.next(home, MyTopicActivity.class);
        Forum.await(mine, "新品体验区开放");
    }

    @Test
    public void myTopicsListTheMonthsNewestFirst() throws Exception {
        String user = Forum.user("13800000001");
        // Handing topic t901 to this user with an earlier month's time gives My topics two month
        // groups to order.
        stub.backend.Forum.Post older = Forum.server().topic("t901");
        older.userId = "10001";
        older.inTime = "2024-04-11 18:20:00";
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        Forum.tap(home.findViewById(R.id.ll_my));
        MyTopicActivity mine = Forum.next(home, MyTopicActivity.class);
        int[] may = new int[2], april = new int[2];
        Forum.await(mine, "2024年05月").getLocationInWindow(may);
        Forum.await(mine, "2024年04月").getLocationInWindow(april);
        // The smaller window y of the later month's header means it sits above the earlier one.
        assertTrue(may[1] < april[1]);
    }

    @Test
    public void aPictureRefusedForAnExpiredSessionEndsThePostWithItsMessage() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        Forum.tap(home.findViewById(R.id.ll_title_search_btn));
        BBSCreateActivity create = Forum.next(home, BBSCreateActivity.class);
        module(create, "经验分享");
        ((EditText) create.findViewById(R.id.et_title)).setText("陈列照片");
        ((EditText) create.findViewById(R.id.et_content)).setText("门店新陈列");
        picture(create);

        // The session runs out before the user submits: the upload answers code 401.
        BackendServer.get().store().expireToken(JsonParser.parseString(user).getAsJsonObject().get("token").getAsString());
        Forum.tap(create.findViewById(R.id.tv_submit));
        // The submit button becoming enabled again marks the end of the failed post; the latest
        // toast must then carry the session message.
        Backend.await(() -> create.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("登录已失效"));
    }

    /** Picks the module from the picker once the server's modules have come. */
    private static void module(BBSCreateActivity create, String title) throws Exception {
        // The picker may open before the modules arrive, so each attempt taps add, looks for three
        // entries and dismisses the dialog if they are not there yet; await repeats until an
        // attempt returns the list.
        RecyclerView modules = Backend.await(() -> {
            Forum.tap(create.findViewById(R.id.iv_add));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            RecyclerView list = (RecyclerView) child(dialog.getWindow().getDecorView(), RecyclerView.class);
            if (list.getAdapter().getItemCount() == 3) return list;
            dialog.dismiss();
            return null;
        });
        ((View) Backend.await(() -> Forum.find(modules, title)).getParent()).performClick();
    }

    /** Adds a shelf photo through the image picker. */
    private static void picture(BBSCreateActivity create) throws Exception {
        // A real 40 by 30 PNG is written to the cache, so the path handed back names a file that
        // exists and can be decoded.
        File photo = new File(create.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Forum.tap(create.findViewById(R.id.iv_pic));
        // Tapping the picture button starts the image selector for a result, which is answered
        // with the file's path in the select_result list.
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /**
     * Depth-first search that returns the first view of the given type, or null if the tree has
     * none.
     */
    private static View child(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = child(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
