package com.bridatec.buyer;

import com.bridatec.buyer.server.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Test support: {@code @Rule public TestServer server = new TestServer();} starts a fresh
 * ShopServer (stubs/server) on 127.0.0.1 with stubs/server/seed.json before each test, points the
 * app's http://api.shop.example and http://photo.shop.example requests at it through
 * http.proxyHost/http.proxyPort, and stops it after the test. {@link #api} is the server (its store
 * and SMS log); {@link #toast} is the latest toast; {@link #until} idles the main looper, where xUtils posts the replies.
 */
public class TestServer extends ExternalResource {

    public ShopServer api;

    @Override
    protected void before() throws Throwable {
        api = new ShopServer(new File(System.getProperty("user.dir"), "stubs/server/seed.json"));
        int port = api.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        api.stop();
    }

    /** The text of the latest toast, after the main looper has run what was posted to it. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
