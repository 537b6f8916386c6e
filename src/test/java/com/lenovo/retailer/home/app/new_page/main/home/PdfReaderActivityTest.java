/*
 * Drives a web page's JavaScript bridge to open a PDF twice and checks that the second open reuses
 * the download. The test writes a login bean built from a store account and a freshly issued
 * token. It opens CommonWebActivity on a page URL and takes the object registered under "retailer"
 * from its WebView. Each lookFiles call should start PdfReaderActivity. The first run downloads
 * the file, records its local path in preferences under the file URL and hides the loading view;
 * on the second run the server's read count stays at one.
 */
package com.lenovo.retailer.home.app.new_page.main.home;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.utils.PreferencesUtils;
import com.lenovo.retailer.home.app.new_page.web.CommonWebActivity;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.webview.JavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A page's lookFiles on a PDF: PdfReaderActivity downloads it once and opens it from the stored file after. */
@RunWith(RobolectricTestRunner.class)
public class PdfReaderActivityTest {

    @Test
    public void pdfIsDownloadedOnceThenOpenedFromItsStoredPath() throws Exception {
        // The store supplies both the account and the token written into the login bean below.
        Store store = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter is set up once per process and keeps the first Application; each Robolectric test
        // has its own, so postcards sent without a context go through this test's.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // mContext is a static field, so the reflective set takes null as its target object.
        context.set(null, app);
        Store.Account account = store.findAccount("13800000001");
        JsonObject login = new JsonObject();
        login.addProperty("token", store.issueToken(account.userId).value);
        login.addProperty("userId", account.userId);
        login.addProperty("loginId", account.loginId);
        login.addProperty("userName", account.userName);
        // The bean is written before the web page is created, so it is already in place when the
        // page and its bridge start.
        LoginUtils.saveLoginBean(app, login.toString());
        Intent pageIntent = new Intent(app, CommonWebActivity.class)
                .putExtra("url", "https://portal.example/family/v1/faq.html")
                .putExtra("has_header", true);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, pageIntent).setup().get();
        // The WebView's shadow returns the object registered under "retailer", so the test calls
        // lookFiles directly, as page script would.
        JavaScriptInterface retailer = (JavaScriptInterface) shadowOf((WebView) page.findViewById(R.id.wb_common_function)).getJavascriptInterface("retailer");
        String fileUrl = "https://retail.example/files/docs/guide.pdf";

        retailer.lookFiles(fileUrl, "门店指南.pdf");
        // Backend.await repeats the check until it yields a result, so the reader can be started
        // after lookFiles has returned.
        Intent reader = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PdfReaderActivity.class.getName(), reader.getComponent().getClassName());
        PdfReaderActivity first = Robolectric.buildActivity(PdfReaderActivity.class, reader).setup().get();
        assertEquals("门店指南.pdf", ((TextView) first.findViewById(R.id.tv_main_title)).getText().toString());
        // The stored path is null or empty until the download has finished; the lambda maps both
        // to null so the wait goes on.
        String stored = Backend.await(() -> {
            String path = PreferencesUtils.getStringValue(fileUrl, app);
            return path == null || path.isEmpty() ? null : path;
        });
        // The stored file must match the server's copy byte for byte; the server's root folder
        // comes from the backend.files system property, with docs/guide.pdf under it as in the
        // URL.
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("backend.files"), "docs", "guide.pdf")),
                Files.readAllBytes(new File(stored).toPath()));
        assertEquals(View.GONE, first.findViewById(R.id.cl_loading).getVisibility());
        // fileReads counts how often the server served that path; this single read is the baseline
        // the second open is checked against.
        assertEquals(1, BackendServer.get().fileReads("docs/guide.pdf"));

        // The second time the page opens it from the stored file, without downloading it again.
        retailer.lookFiles(fileUrl, "门店指南.pdf");
        Intent again = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        PdfReaderActivity second = Robolectric.buildActivity(PdfReaderActivity.class, again).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.cl_loading).getVisibility());
        // The pause gives a second download, if one were started, time to reach the server before
        // the count is read again.
        Thread.sleep(300);
        assertEquals(1, BackendServer.get().fileReads("docs/guide.pdf"));
    }
}
