/*
 * Checks that backing out of a half-written topic asks whether to save a draft, and that the saved
 * draft is listed under My topics. Tapping the draft must reopen the editor with the same title
 * and content. Each screen is built with Forum.next from the intent the previous screen started.
 */
package lenovo.com.bbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import lenovo.com.bbs.ui.main.BBSHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    @Test
    public void leavingAnUnpostedTopicSavesADraftThatMyTopicsReopens() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        // In the home title bar, this button is the one that starts the topic editor.
        Forum.tap(home.findViewById(R.id.ll_title_search_btn));
        BBSCreateActivity create = Forum.next(home, BBSCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("周末活动方案");
        ((EditText) create.findViewById(R.id.et_content)).setText("还没写完");

        create.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否保存草稿？", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(create.isFinishing());

        // My topics lead with the draft; tapping it opens the editor with what was written.
        Forum.tap(home.findViewById(R.id.ll_my));
        MyTopicActivity mine = Forum.next(home, MyTopicActivity.class);
        Forum.await(mine, "草稿");
        // The tap goes to the parent of the matching title text, which is the row that takes the
        // click.
        Forum.tap((View) Forum.await(mine, "周末活动方案").getParent());
        BBSCreateActivity again = Forum.next(mine, BBSCreateActivity.class);
        assertEquals("周末活动方案", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertEquals("还没写完", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
    }
}
