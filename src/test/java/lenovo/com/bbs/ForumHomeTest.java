/*
 * Checks the forum home for a signed-in user: six module tabs, a visible banner, and a recommended
 * tab that lists only the recommended topic with its author and counts. A second test follows a
 * topic's module name to the module page. That page shows its moderators and, since nothing is
 * recommended there, the module's latest topics without a topic from elsewhere. Every check waits
 * through Backend.await, because the data arrives after the screens are set up.
 */
package lenovo.com.bbs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lenovo.com.bbs.ui.main.BBSHostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {

    @Test
    public void homeShowsTheBannerTheModuleTabsAndTheRecommendedTopics() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));

        TabLayout tabs = home.findViewById(R.id.tabs);
        // The tabs fill in after loading, so the test waits for the count before reading any tab
        // by index.
        Backend.await(() -> tabs.getTabCount() == 6);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("经验分享", tabs.getTabAt(3).getText());
        assertEquals("新品讨论", tabs.getTabAt(5).getText());

        ViewPager banner = home.findViewById(R.id.vp_bbs_home_banner);
        Backend.await(() -> banner.getVisibility() == View.VISIBLE && banner.getAdapter() != null);

        // The recommended tab lists the topic a moderator recommended, with its counts.
        // The pager keeps the next tab's list too: the row is looked for in the recommended tab's page.
        ViewPager pager = home.findViewById(R.id.bbs_viewpager);
        Backend.await(() -> pager.getChildCount() > 0);
        // For a fragment pager adapter, instantiateItem at an existing position returns the
        // fragment already there, so requireView gives the page of tab 0.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView();
        View row = Backend.await(() -> Forum.find(page, "新品陈列怎么摆最吸引顾客？"));
        // The title's parent is the card that holds the author and count views looked up below.
        View card = (View) row.getParent();
        assertEquals("李娜", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2评论", ((TextView) card.findViewById(R.id.tv_comment_num)).getText().toString());
        assertEquals("2个赞", ((TextView) card.findViewById(R.id.tv_zan_num)).getText().toString());
        // Only the recommended topic is listed there.
        RecyclerView list = (RecyclerView) card.getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) assertEquals("新品陈列怎么摆最吸引顾客？", title.getText().toString());
        }
    }

    @Test
    public void aTopicsModuleNameOpensTheModulePageWithItsModeratorsAndOnlyItsTopics() throws Exception {
        String user = Forum.user("13800000001");
        BBSHostActivity home = Forum.open(BBSHostActivity.class, new Intent().putExtra("userInfo", user));
        View card = (View) Forum.await(home, "新品陈列怎么摆最吸引顾客？").getParent();
        Forum.tap(card.findViewById(R.id.tv_mudle_name));
        ModuleHostActivity module = Forum.next(home, ModuleHostActivity.class);
        assertEquals("经验分享", ((TextView) module.findViewById(R.id.tv_main_title)).getText().toString());
        Forum.await(module, "王芳(wangfang)");
        Backend.await(() -> module.findViewById(R.id.vp_bbs_home_banner).getVisibility() == View.VISIBLE);

        // Nothing is recommended in this module, so the page turns to its latest topics.
        Forum.await(module, "新品陈列怎么摆最吸引顾客？");
        // Searching the whole window checks that this topic appears nowhere on the module page.
        assertNull(Forum.find(module.getWindow().getDecorView(), "周末促销活动回顾"));
    }
}
