package lenovo.com.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import lenovo.com.bbs.utils.OnClickUtil;
import stub.backend.BackendServer;
import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a signed-in user handed to the forum as the "userInfo" extra (the JSON that
 * LeadNewsFragment builds), the screens the forum starts, and taps that its double-tap guard lets through.
 */
final class Forum {

    private Forum() {
    }

    static stub.backend.Forum server() {
        return BackendServer.get().forum();
    }

    /**
     * Starts the stand-in and returns the userInfo JSON of the account with this phone. The
     * double-tap guard forgets an earlier test's last tap, as in a new app process.
     */
    static String user(String phone) throws Exception {
        Backend.start();
        Field lastClick = OnClickUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        return signedIn(phone);
    }

    /** The userInfo JSON of another account on the running stand-in. */
    static String signedIn(String phone) {
        Store store = BackendServer.get().store();
        Store.Account a = store.findAccount(phone);
        JsonObject u = new JsonObject();
        u.addProperty("token", SignedInHost.signIn(store, a));
        u.addProperty("userId", a.userId);
        u.addProperty("loginId", a.loginId);
        u.addProperty("userCode", a.userCode);
        u.addProperty("tenantId", a.tenancyCode);
        return u.toString();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Taps the view half a second after the last tap, as a user does. */
    static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
    }

    /** The screen that activity started last, opened with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent started = Backend.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the result that screen finished with back to the activity that started it. */
    static void result(Activity from, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View await(Activity screen, String text) throws Exception {
        return Backend.await(() -> {
            View v = find(screen.getWindow().getDecorView(), text);
            return v != null && v.isShown() ? v : null;
        });
    }
}
