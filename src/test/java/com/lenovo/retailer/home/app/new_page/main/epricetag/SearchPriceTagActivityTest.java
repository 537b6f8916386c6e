package com.lenovo.retailer.home.app.new_page.main.epricetag;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchPriceTagActivityTest {

    @Test
    public void aSearchFromThePriceTagListOpensItWithTheKeyword() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        EPriceTagActivity tags = Robolectric.buildActivity(EPriceTagActivity.class).setup().get();
        Backend.await(() -> ((RecyclerView) tags.findViewById(R.id.recycleview)).getAdapter().getItemCount() == 5);

        tags.findViewById(R.id.iv_right_search).performClick();
        SearchPriceTagActivity search = Robolectric.buildActivity(SearchPriceTagActivity.class,
                shadowOf(tags).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_title_search_content)).setText("拯救者");
        search.findViewById(R.id.tv_title_search_btn).performClick();

        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(EPriceTagActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("拯救者", back.getBundleExtra("param").getString("keyword"));
    }
}
