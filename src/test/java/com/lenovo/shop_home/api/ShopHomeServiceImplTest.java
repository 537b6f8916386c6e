/*
 * Reaches the ShopHomeService provider through ARouter and calls it the way a home feed would: it
 * fetches the newest forum discussion, then routes to the discussion detail and to a picture
 * viewer, checking the intents the application started. The callbacks only append to a shared
 * list, so each answer is checked by its position in that list. A second fetch, made after the
 * stub's password key is cleared, must end in an error callback.
 */
package com.lenovo.shop_home.api;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.base_module_api.ApiResponse;
import com.lenovo.base_module_api.ShopHomeService;
import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.shop_home.activity.DiscussionDetailActivity;
import com.lenovo.shop_home.discussion.ShowPicActivity;
import com.lenovo.shop_home.discussion.bean.DiscussionBean;
import com.lenovo.smart.retailer.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeServiceImplTest {

    @Test
    public void theHomeFeedGetsTheNewestDiscussionAndOpensItAndItsPictures() throws Exception {
        Backend.start();
        // ARouter keeps the Application of the test that first started it; routes sent without a
        // context start from there, so it is pointed at this test's.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        // LeadNewsFragment's way: the provider behind ShopHomeService, then the user's JSON.
        ShopHomeService service = ARouter.getInstance().navigation(ShopHomeService.class);
        JSONObject user = new JSONObject().put("user", "zhangwei").put("name", "张伟").put("dCode", "店长").put("photo", "");
        List<String> answers = new ArrayList<>();
        // answers.get(0) is read right after this call, so the callback must have run by the time
        // getNewForumMsg returns.
        service.getNewForumMsg(user.toString(), new ApiResponse() {
            @Override
            public void success(String json) {
                answers.add(json);
            }

            @Override
            public void error(int errorCode) {
                answers.add("error " + errorCode);
            }
        });
        DiscussionBean newest = GsonUtils.getBean(answers.get(0), DiscussionBean.class);
        assertEquals("新款的续航是顾客问得最多的", newest.getContent());

        // The bean's JSON goes to the detail page; the intent is started from the application,
        // which is why the router's context was set above.
        service.routerPage("/discussion/detail", GsonUtils.toJson(newest));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DiscussionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, ((DiscussionBean) detail.getSerializableExtra("discussionBean")).getId());

        // The argument is a JSON array of picture addresses, then '&', then the start index: two
        // pictures, opened at position 1.
        service.routerPage("/shopHome/showPicture", "[\"https://home.forum.example/a.jpg\",\"https://home.forum.example/b.jpg\"]&1");
        Intent pictures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowPicActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("position", -1));
        assertEquals(2, pictures.getStringArrayListExtra("imgList").size());

        // A user the forum cannot read (no valid token) is an error, not an empty success.
        Backend.start().setPasswordKey(null);
        service.getNewForumMsg(user.toString(), new ApiResponse() {
            @Override
            public void success(String json) {
                answers.add(json);
            }

            @Override
            public void error(int errorCode) {
                answers.add("error " + errorCode);
            }
        });
        // The failing fetch is the second entry; its error code -1 shows it did not come back as
        // an empty success.
        assertEquals("error -1", answers.get(1));
    }
}
