package com.lenovo.shop_home.home;

import android.view.View;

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

        List<String> newest = Forum.await(root, "门店陈列交流");
        assertTrue(newest.contains("新品上市讨论"));
        assertFalse(newest.contains("暑期促销准备"));

        Forum.tap(root, "我关注的");
        List<String> followed = Forum.await(root, "门店陈列交流");
        assertFalse(followed.contains("新品上市讨论"));

        Forum.tap(root, "我参与的");
        List<String> joined = Forum.await(root, "新品上市讨论");
        assertFalse(joined.contains("门店陈列交流"));

        // His own topics include the draft.
        Forum.tap(root, "我创建的");
        Forum.await(root, "暑期促销准备");

        Forum.tap(root, "最新");
        Forum.await(root, "新品上市讨论");
        Forum.tapRow(home.findViewById(R.id.ht_classification_listview).findViewById(android.R.id.list), "门店陈列交流");

        SubAreaHomeActivity topic = Forum.next(home, SubAreaHomeActivity.class);
        List<String> subAreas = Forum.await(topic.getWindow().getDecorView(), "陈列技巧");
        assertTrue(subAreas.contains("节日布置"));
        assertFalse(subAreas.contains("笔记本新品"));
    }
}
