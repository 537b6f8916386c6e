/*
 * Drives the ranking screen under Robolectric against the backend started in setUp. Each test
 * signs an account in, opens the host, taps the work page's ranking cell and builds the ranking
 * activity from the intent that tap recorded. The first test reads the ranking page's list,
 * applies a war-area filter and then checks the TOP10 page. The second revokes the token between
 * the tap and the launch, then waits for the server's sign-in-expired message as a toast. Loaded
 * data is always waited for with Backend.await before it is read.
 */
package com.lenovo.rank;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lenovo.retailer.home.app.new_page.main.HostActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    /**
     * Fresh backend state for each test, assigned in setUp before any sign-in; the tests look
     * accounts up and revoke tokens through it.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Both ranking pages hold their rows in a ListView with this id; it is looked up on every call
     * so a polling lambda sees the current adapter.
     */
    private static ListView list(View page) {
        return page.findViewById(R.id.content_list);
    }

    /** The signed-in user opens the host and taps the 工作 tab's 个人排名 cell (127): the ranking it starts. */
    private static Intent fromTheWorkCell() throws Exception {
        HostActivity host = SignedInHost.open();
        SignedInHost.tapWorkCell(host, "个人排名");
        // Takes the intent the tap recorded instead of starting it; the assertion fails here if
        // the cell launched any other screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void rankingListFiltersByWarAreaAndTop10ShowsTheBestShops() throws Exception {
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        // setup() takes the activity through create, start and resume, so its fragments begin
        // loading their data here.
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, fromTheWorkCell()).setup().get();
        ViewPager pager = activity.findViewById(R.id.base_vp_content);
        // Page 0 of the pager is the ranking list, and its view is read from the adapter's
        // fragment.
        View ranking = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();

        // The 智生活店 ranking, best total score first, numbered nationally.
        ListView rows = Backend.await(() -> list(ranking).getAdapter().getCount() == 3 ? list(ranking) : null);
        assertEquals("S1001", ((RankResponseData.DataBean.ListBean) rows.getAdapter().getItem(0)).getShopCode());
        View first = rows.getAdapter().getView(0, null, rows);
        // Position 0 holds the best total score, shown with two decimals, as in 92.50, beside rank
        // 1.
        assertEquals("1", text(first, R.id.rank_tv_paiming));
        assertEquals("92.50", text(first, R.id.rank_item_zongfen));
        View third = rows.getAdapter().getView(2, null, rows);
        assertEquals("天津和平智生活店", text(third, R.id.rank_item_content));

        // War areas come from the server; picking 华东战区 and confirming leaves its one shop.
        RankListFrament rankList = (RankListFrament) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The war-area grid is a child fragment of the ranking page, found by its container id.
        FilterGridFragment warAreas = (FilterGridFragment) rankList.getChildFragmentManager().findFragmentById(R.id.filter_zhanqu_fragment);
        // Two war areas are served; index 1 is the one picked below.
        Backend.await(() -> warAreas.getData().size() == 2);
        GridView grid = (GridView) warAreas.getView();
        View cell = grid.getAdapter().getView(1, null, grid);
        ((RadioButton) cell.findViewById(R.id.fliter_rb_item)).setChecked(true);
        ranking.findViewById(R.id.rank_list_submit).performClick();
        // After submit the list reloads and holds only the picked area's single shop.
        Backend.await(() -> list(ranking).getAdapter().getCount() == 1);
        assertEquals("S1003", ((RankResponseData.DataBean.ListBean) list(ranking).getAdapter().getItem(0)).getShopCode());

        // The TOP10 tab: the 智生活店 shops, best first.
        assertEquals("TOP10排名", pager.getAdapter().getPageTitle(1));
        // Selecting page 1 lets the pager build the TOP10 fragment's view, which the await then
        // polls for.
        pager.setCurrentItem(1);
        View top = Backend.await(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        ListView best = Backend.await(() -> list(top).getAdapter().getCount() == 3 ? list(top) : null);
        // TOP10 rows use their own bean type; index 1 is the second best shop.
        assertEquals("S1003", ((TopResponseData.DataBean) best.getAdapter().getItem(1)).getShopCode());
    }

    @Test
    public void aSignedOutRankingShowsTheServersMessage() throws Exception {
        // The token is kept so it can be revoked after the launch intent exists but before the
        // activity loads.
        String token = SignedInHost.signIn(store, store.findAccount("13900000002"));
        Intent ranking = fromTheWorkCell();
        store.revokeToken(token);
        Robolectric.buildActivity(RankActivity.class, ranking).setup();

        // Other screens' plain-text toasts may come later, so any shown toast counts.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() instanceof TextView
                        && "登录已失效，请重新登录".contentEquals(((TextView) t.getView()).getText())));
    }
}
