package com.lenovo.smart.retailer;

import androidx.core.content.FileProvider;

import com.lenovo.login.utils.RSAUtils;
import com.lenovo.smart.retailer.page.db.RetailDBHelper;
import com.lenovo.smart.retailer.page.epricetag.db.SearchDBHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * Test support: starts the backend stand-in back at its seed data. The app encrypts passwords with
 * the real server's public key, whose private half is not in the tree, so the stand-in's key pair
 * takes its place in the app's RSAUtils.
 */
public final class Backend {
    private static KeyPair keys;

    private Backend() {
    }

    public static Store start() throws Exception {
        Store store = BackendServer.start().store();
        store.reset();
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        Field key = RSAUtils.class.getDeclaredField("publicKeyString");
        key.setAccessible(true);
        key.set(null, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        store.setPasswordKey(keys.getPrivate());
        // ARouter starts once per JVM and keeps that test's Application, from which a route
        // without a context is started: it is pointed at this test's.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        // Each test is a new app process: the search-history and analytics databases open again in its files.
        for (Class<?> helper : new Class<?>[] {RetailDBHelper.class, SearchDBHelper.class,
                com.lenovo.retailer.home.app.new_page.main.epricetag.db.SearchDBHelper.class,
                com.belnevex.common.database.SqlHelper.class}) {
            for (Field f : helper.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == helper) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // ...and FileProvider finds its roots again (a static cache) under this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return store;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), or fails. */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 800; i++) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
