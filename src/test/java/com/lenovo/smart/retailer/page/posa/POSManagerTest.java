package com.lenovo.smart.retailer.page.posa;

import com.google.gson.Gson;
import com.lenovo.smart.retailer.Backend;
import com.lenovo.smart.retailer.SignedInHost;
import com.lenovo.smart.retailer.page.posa.listener.SignTypeCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stub.backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class POSManagerTest {

    @Test
    public void signCheckTellsASignedShopFromAnUnsignedOne() throws Exception {
        Store store = Backend.start();
        SignedInHost.signIn(store, store.findAccount("13800000001"));
        assertEquals("0", check());

        SignedInHost.signIn(store, store.findAccount("13700000003"));
        assertEquals("1", check());
    }

    /** The sign ("0" signed) the check answers, or "error: message". */
    private static String check() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        POSManager.getInstance().checkSignType(RuntimeEnvironment.getApplication(), new SignTypeCallBack() {
            @Override
            public void success(SignType signType) {
                // The POSA page is handed the bean as JSON.
                answer.set(new Gson().toJsonTree(signType).getAsJsonObject().get("sign").getAsString());
            }

            @Override
            public void error(String message) {
                answer.set("error: " + message);
            }
        });
        return Backend.await(answer::get);
    }
}
