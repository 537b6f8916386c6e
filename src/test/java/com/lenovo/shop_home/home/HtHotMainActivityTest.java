package com.lenovo.shop_home.home;

import android.view.View;
import android.widget.ListView;

import com.lenovo.shop_home.Forum;
import com.lenovo.shop_home.R;
import com.lenovo.shop_home.subarea.SubAreaHomeActivity;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HtHotMainActivityTest {

    @Test
    public void theFourTopicTabsListTheirTopicsAndATopicOpensItsSubAreas() throws Exception {
        Store store = Backend.start();
        // The shop manager is the forum's super admin: four tabs, the last one his own topics.
        HtHotMainActivity home = Forum.open(store, "13800000001");
        View root = home.getWindow().getDecorView();

        List<String> newest = Backend.await(() -> shown(root, "门店陈列交流"));
        assertTrue(newest.contains("新品上市讨论"));
        assertFalse(newest.contains("暑期促销准备"));

        Forum.withText(root, "我关注的").performClick();
        List<String> followed = Backend.await(() -> shown(root, "门店陈列交流"));
        assertFalse(followed.contains("新品上市讨论"));

        Forum.withText(root, "我参与的").performClick();
        List<String> joined = Backend.await(() -> shown(root, "新品上市讨论"));
        assertFalse(joined.contains("门店陈列交流"));

        // His own topics include the draft.
        Forum.withText(root, "我创建的").performClick();
        Backend.await(() -> shown(root, "暑期促销准备"));

        Forum.withText(root, "最新").performClick();
        Backend.await(() -> shown(root, "新品上市讨论"));
        ListView list = home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list);
        View row = Forum.withText(list, "门店陈列交流");
        while (row.getParent() != list) row = (View) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);

        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        List<String> subAreas = Backend.await(() -> shown(topic.getWindow().getDecorView(), "陈列技巧"));
        assertTrue(subAreas.contains("节日布置"));
        assertFalse(subAreas.contains("笔记本新品"));
    }

    /** The shown texts once one of them is text, else null. */
    private static List<String> shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = Forum.texts(root);
        for (String t : texts) if (t.contains(text)) return texts;
        return null;
    }
}
