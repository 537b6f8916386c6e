/*
 * Checks the price-tag search screen, which is reached from EPriceTagActivity's search icon. The
 * first test types a keyword, waits for the suggestions and presses the search button. It then
 * hands the returned intent to the same price-tag activity through its ActivityController, which
 * must list only the matching rows and later show the keyword among the recent searches. The
 * second test presses Enter once and checks that exactly one intent carrying the keyword starts.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPriceTagActivityTest {

    @Test
    public void searchShowsSuggestionsFindsTheProductsAndIsInTheHistoryNextTime() throws Exception {
        // The controller is kept rather than only the activity, so that newIntent can later
        // deliver the search result to this same instance.
        ActivityController<EPriceTagActivity> tags = Robolectric.buildActivity(EPriceTagActivity.class,
                EPriceTagActivityTest.openFromWorkTab("电子价签")).setup();
        EPriceTagActivityTest.rows(tags.get(), 5);

        SearchPriceTagActivity search = openSearch(tags.get());
        ListView history = search.findViewById(R.id.lv_recently_search);
        // A fresh run has no recent searches yet.
        assertEquals(0, history.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.et_title_search_content)).setText("小新");
        // Suggestions load asynchronously, and the list counts as ready only once it becomes
        // visible.
        ListView suggestions = Backend.await(() -> {
            ListView l = search.findViewById(R.id.lv_search_suggestion);
            return l.getVisibility() == View.VISIBLE ? l : null;
        });
        // Two of the five products match the keyword, in the order the price-tag list showed them.
        assertEquals(2, suggestions.getAdapter().getCount());
        assertEquals("小新 Pro 14 2024", suggestions.getAdapter().getItem(0));
        assertEquals("小新 Air 14", suggestions.getAdapter().getItem(1));

        search.findViewById(R.id.tv_title_search_btn).performClick();
        // The search button starts the price-tag activity again rather than returning a result.
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(EPriceTagActivity.class.getName(), back.getComponent().getClassName());

        // The price-tag list (single task) gets the keyword and shows only what matches it.
        tags.newIntent(back);
        // Two rows remain after filtering, and rows waits for exactly that count.
        RecyclerView rv = EPriceTagActivityTest.rows(tags.get(), 2);
        assertEquals("小新 Pro 14 2024", EPriceTagActivityTest.title(rv, 0));
        assertEquals("小新 Air 14", EPriceTagActivityTest.title(rv, 1));

        // Next time the word is the first of the recent searches, above the clear row.
        history = openSearch(tags.get()).findViewById(R.id.lv_recently_search);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("小新", history.getAdapter().getItem(0));
    }

    @Test
    public void oneEnterOnTheKeyboardOpensTheListOnce() throws Exception {
        ActivityController<EPriceTagActivity> tags = Robolectric.buildActivity(EPriceTagActivity.class,
                EPriceTagActivityTest.openFromWorkTab("电子价签")).setup();
        EPriceTagActivityTest.rows(tags.get(), 5);

        SearchPriceTagActivity search = openSearch(tags.get());
        ((EditText) search.findViewById(R.id.et_title_search_content)).setText("小新");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(EPriceTagActivity.class.getName(), back.getComponent().getClassName());
        // The keyword travels in the "param" bundle under "keyword".
        assertEquals("小新", back.getBundleExtra("param").getString("keyword"));
        // The key-up must not start a second search, so the queue is empty now.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private static SearchPriceTagActivity openSearch(EPriceTagActivity tags) {
        tags.findViewById(R.id.iv_right_search).performClick();
        Intent intent = shadowOf(tags).getNextStartedActivity();
        // The search intent's "param" bundle marks it as opened from the price-tag list.
        assertEquals("pricetag", intent.getBundleExtra("param").getString("from"));
        return Robolectric.buildActivity(SearchPriceTagActivity.class, intent).setup().get();
    }
}
