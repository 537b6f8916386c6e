/*
 * Runs the analytics SDK under Robolectric against the backend started before each test. It drives
 * the SDK through the launch screen, then checks the SQLite tables and the calls the analytics
 * server recorded. Helpers read the first stored row of a table, find the first recorded call to a
 * path, and probe the uploader's private timer by reflection. Each check first waits through
 * Backend.await on a condition before asserting.
 */
package com.belnevex.common;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belnevex.common.authkey.AuthKey;
import com.belnevex.common.crash.CrashHandler;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.ErrorBean;
import com.belnevex.common.database.bean.EventBean;
import com.belnevex.common.database.bean.PageBean;
import com.belnevex.common.overall.EventType;
import com.belnevex.common.upload.TimerImp;
import com.belnevex.common.upload.Upload;
import com.belnevex.common.utils.FileUtils;
import com.belnevex.common.worker.EventInfoWorker;
import com.belnevex.common.worker.InfoTask;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.page.LaunchActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stub.backend.BackendServer;
import stub.backend.MadpAnalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The analytics SDK as the app's Application starts it: the launch screen's page view and an event
 * are stored; once the network is up the uploader sends them and stops at the server's refusal of
 * the auth key; a crash is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MadpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MadpAnalytics server;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        server = BackendServer.get().madpAnalytics();
    }

    /**
     * Returns row 0 of whatever searchAllData gives for the table, or null while the table is
     * empty; the tests pass this to Backend.await while waiting for a row.
     */
    private static <T> T first(Class<T> table) {
        List<?> rows = SqlHelper.getInstance().searchAllData(table);
        return rows.isEmpty() ? null : table.cast(rows.get(0));
    }

    /**
     * Gives the first recorded call whose path matches exactly, or null when no such call was made
     * yet.
     */
    private MadpAnalytics.Call call(String path) {
        for (MadpAnalytics.Call c : server.calls()) {
            if (c.path.equals(path)) return c;
        }
        return null;
    }

    /** The uploader's timer takes no task any more once it was stopped. */
    private static boolean uploaderStopped() throws Exception {
        // Walks Upload's private timerImp field and then that object's private timer field to
        // reach the java.util.Timer behind the uploader.
        Field timerImp = Upload.class.getDeclaredField("timerImp");
        timerImp.setAccessible(true);
        Field timer = TimerImp.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so a schedule
        // that succeeds means the uploader is still running. The probe task does nothing and is
        // set a minute out.
        try {
            ((Timer) timer.get(timerImp.get(Upload.getInstance()))).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60_000);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    @Test
    public void pageViewAndEventAreUploadedAndRefusedAtTheAuthKey() throws Exception {
        // Starts and then pauses the launch screen; pausing gives the page view its end time,
        // which the asserts below compare with the start time.
        Robolectric.buildActivity(LaunchActivity.class).setup().pause();
        InfoTask.init().execute(new EventInfoWorker("scan", EventType.CUSTOM_EVENT, "扫码")
                .setExtra(new JSONObject().put("shop", "A01")).setStartTime(System.currentTimeMillis()));
        PageBean page = Backend.await(() -> first(PageBean.class));
        EventBean event = Backend.await(() -> first(EventBean.class));
        assertEquals(LaunchActivity.class.getName(), page.getPageId());
        assertEquals("AUTO_STATISTICS", page.getPageType());
        assertTrue(page.getEndTime() >= page.getStartTime());
        assertEquals("CUSTOM_EVENT", event.getEventType());

        // The connectivity broadcast is the network-up signal for the uploader. The wait then
        // needs the auth-key check and both uploads to have been recorded.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Backend.await(() -> call("authkey/validate") != null && call("collect/page") != null && call("collect/event") != null);
        MadpAnalytics.Call pageUpload = call("collect/page");
        assertEquals(LaunchActivity.class.getName(), pageUpload.fields.get("pageId"));
        // The key must be sixteen lowercase hex digits, a dot, then one or more digits.
        assertTrue(pageUpload.authKey.matches("[0-9a-f]{16}\\.\\d+"));
        assertEquals("{\"shop\":\"A01\"}", call("collect/event").fields.get("extra"));

        // Refused: the uploader stops, the rows stay stored, the key is not taken as verified.
        Backend.await(MadpTest::uploaderStopped);
        Backend.await(() -> !AuthKey.init().isVerified());
        // The same ids as before the upload: a refused round leaves both stored rows in place.
        assertEquals(page.getId(), first(PageBean.class).getId());
        assertEquals(event.getId(), first(EventBean.class).getId());
    }

    @Test
    public void aCrashIsStored() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The uploader's first round turns crash capture on.
        Backend.await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // An uncaught exception on a plain thread goes to the default handler confirmed above,
        // which is expected to store it as an ErrorBean.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("价签数据为空");
        });
        worker.start();
        worker.join();

        // Matches on the stored class-and-message text rather than taking the first row, so an
        // error stored earlier cannot satisfy the wait.
        ErrorBean crash = Backend.await(() -> {
            for (Object row : SqlHelper.getInstance().searchAllData(ErrorBean.class)) {
                if (((ErrorBean) row).getException().equals("java.lang.IllegalStateException: 价签数据为空")) return (ErrorBean) row;
            }
            return null;
        });
        assertEquals("ERROR_COLLAPSE", crash.getErrorType());
        // The stored content must name this test class, where the lambda threw, so it carries the
        // stack trace and not just the message.
        assertTrue(crash.getErrorContent().contains("MadpTest"));
    }

    @Test
    public void aSavedValueReadsBackEscapedOnce() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The value holds an ampersand, and reading it back must give the XML-escaped form exactly
        // once: neither unescaped nor escaped twice.
        FileUtils.saveFileCatch(FileUtils.FILENAMETENANT, Collections.singletonMap("name", "A&B"));
        assertEquals("A&amp;B", FileUtils.getFileCatch(FileUtils.FILENAMETENANT, "name"));
    }
}
