/*
 * Opens SaleUploadActivity for a scanned product that carries an SN, under the signed-in account
 * on the stub backend, and checks that the picked labels are stored against that SN. The extras
 * are nested under "param" the way the scanner passes them. The test first shows that a gender
 * pick alone is refused with a toast and stores nothing. It then picks one age label and one use
 * label and submits. Finally it checks the OK result, the success toast, and a stored list of
 * three tags with gender last.
 */
package com.lenovo.smart.retailer.page.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.SalesReports;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleUploadActivityTest {

    @Test
    public void labelsPickedForTheScannedSnAreStored() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13900000002"));
        // As ScanActivity opens it for a product code that carries an SN.
        Bundle param = new Bundle();
        param.putString("product_sn", "PF3K9ZQ1");
        param.putString("product_ln", "LN2024A");
        param.putString("url", "http://wx.example/s=PF3K9ZQ1_LN2024A");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleUploadActivity.class).putExtra("param", param);
        SaleUploadActivity activity = Robolectric.buildActivity(SaleUploadActivity.class, intent).setup().get();
        ListView groups = activity.findViewById(R.id.lv_report_evaluate);

        // The label groups other than gender, each with its labels.
        Backend.await(() -> groups.getAdapter().getCount() == 2);
        // The list creates its group rows only after a layout pass, so getChildAt(0) below depends
        // on this call.
        layout(activity);
        assertEquals("年龄段", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_market_label_type)).getText().toString());

        // Gender alone is not enough.
        activity.findViewById(R.id.iv_report_evaluate_male).performClick();
        activity.findViewById(R.id.bt_market_label_submit).performClick();
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // A null tag list for the SN shows that the refused submit stored nothing.
        assertNull(SalesReports.get().tagsOf("PF3K9ZQ1"));

        GridView ages = groups.getChildAt(0).findViewById(R.id.gv_market_label_content);
        // Position 1 is the second age label. It is stored as the first tag, "18-30岁", as asserted
        // below.
        ages.performItemClick(ages.getChildAt(1), 1, 1);
        GridView uses = groups.getChildAt(1).findViewById(R.id.gv_market_label_content);
        // Position 0 of the second group's grid is stored as the second tag, "办公".
        uses.performItemClick(uses.getChildAt(0), 0, 0);
        activity.findViewById(R.id.bt_market_label_submit).performClick();

        Backend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray tags = SalesReports.get().tagsOf("PF3K9ZQ1");
        assertEquals(3, tags.size());
        assertEquals("18-30岁", tags.get(0).getAsJsonObject().get("tagName").getAsString());
        assertEquals("办公", tags.get(1).getAsJsonObject().get("tagName").getAsString());
        // The gender tag comes last, with value code 2 and name 男. It comes from the male icon
        // tapped before the refused submit, so that choice survives the failed attempt.
        assertEquals(2, tags.get(2).getAsJsonObject().get("tagValueCode").getAsInt());
        assertEquals("男", tags.get(2).getAsJsonObject().get("tagName").getAsString());
    }

    /**
     * Measures the whole window exactly at 1080 by 1920 and lays it out, so the list and its grids
     * create child views that can be read and clicked.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
