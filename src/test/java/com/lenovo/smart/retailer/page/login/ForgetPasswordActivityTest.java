/*
 * Drives the password reset that starts from the login screen. The forgot link opens
 * ForgetPasswordActivity, and entering the phone number asks the server for an SMS code. The code,
 * read from the store's records, is typed one digit per box. Filling the boxes opens
 * SetPasswordActivity, whose new password the store must then accept before the app returns to
 * LoginActivity. A second test checks that one Enter press on the phone field sends exactly one
 * SMS.
 */
package com.lenovo.smart.retailer.page.login;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void smsCodeResetsThePasswordTheNextSignInUses() throws Exception {
        Store store = Backend.start();
        Store.Account account = store.findAccount("13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pw).performClick();
        // The forgot-password link starts ForgetPasswordActivity, and this intent is used to build
        // it.
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forgetIntent.getComponent().getClassName());

        // Phone, then "get code"; the code the server sent is read from the stand-in's outbox.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, forgetIntent).setup().get();
        ((EditText) forget.findViewById(R.id.phone_input)).setText(account.phone);
        forget.findViewById(R.id.get_security_code).performClick();
        // Polls until the store has recorded a code for this phone.
        String code = Backend.await(() -> store.smsCode(account.phone));
        ViewGroup boxes = forget.findViewById(R.id.verificationCodeInput);
        // One character goes into each child EditText of the code view, so the view needs at least
        // as many children as the code has characters.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }

        // Completing the code leads to SetPasswordActivity, which may start asynchronously, so the
        // start is awaited.
        Intent setIntent = Backend.await(() -> shadowOf(forget).getNextStartedActivity());
        assertEquals(SetPasswordActivity.class.getName(), setIntent.getComponent().getClassName());
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, setIntent).setup().get();
        ((EditText) set.findViewById(R.id.pw_input)).setText("NewPass@2025");
        ((EditText) set.findViewById(R.id.pw_input2)).setText("NewPass@2025");
        // Both fields hold the same password, so the confirm button submits it.
        set.findViewById(R.id.ok_pw_input).performClick();

        assertEquals(set.getString(R.string.login_pw_set_success), Backend.await(ShadowToast::getTextOfLatestToast));
        // The store must now accept the new password for this account.
        assertTrue(store.checkPassword(store.findAccount(account.phone), "NewPass@2025"));
        // Advances the main looper's clock by 1.2 s, so work posted with a delay of up to that
        // long runs, including the return to login.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enterOnThePhoneFieldSendsOneCode() throws Exception {
        Store store = Backend.start();
        Store.Account account = store.findAccount("13800000001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pw).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // The phone, then one press of the keyboard's Enter key (a key-down and a key-up).
        ((EditText) forget.findViewById(R.id.phone_input)).setText(account.phone);
        forget.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        forget.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        // The code of the SMS that arrives opens the new-password screen.
        String code = Backend.await(() -> store.smsOutbox().isEmpty() ? null : store.smsOutbox().get(0).code);
        ViewGroup boxes = forget.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        Intent setIntent = Backend.await(() -> shadowOf(forget).getNextStartedActivity());
        assertEquals(SetPasswordActivity.class.getName(), setIntent.getComponent().getClassName());
        // Exactly one SMS was sent, so the key-up did not trigger a second request.
        assertEquals(1, store.smsOutbox().size());
    }
}
