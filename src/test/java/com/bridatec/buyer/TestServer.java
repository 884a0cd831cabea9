/*
 * Gives each test its own seeded stub server, routes the app's HTTP traffic to it through proxy
 * properties, and drains pending replies before stopping it. Tests wait on replies through until
 * and toast, both of which run what the app posted to the main looper.
 */
package com.bridatec.buyer;

import com.bridatec.buyer.server.ShopServer;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Test support: {@code @Rule public TestServer server = new TestServer();} starts a fresh
 * ShopServer (stubs/server) on 127.0.0.1 with stubs/server/seed.json before each test, points the
 * app's http://api.shop.example and http://photo.shop.example requests at it through
 * http.proxyHost/http.proxyPort, and stops it after the test has had its last answers. {@link #api} is the server (its store
 * and SMS log); {@link #toast} is the latest toast; {@link #until} idles the main looper, where xUtils posts the replies.
 */
public class TestServer extends ExternalResource {

    /**
     * Only valid between before and after; outside the rule it is null.
     */
    public ShopServer api;

    @Override
    protected void before() throws Throwable {
        api = new ShopServer(new File(System.getProperty("user.dir"), "stubs/server/seed.json"));
        // Port 0 lets the server pick a free port, and the port it returns is the one the proxy
        // properties use.
        int port = api.start(0);
        // System properties are process-wide, so every HTTP client in this JVM that honours
        // http.proxyHost goes to the stub until they change.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Lets the test's last answers arrive and runs them before the server stops, so that none lands
     * in the next test. The app's requests run on xUtils' HTTP executor, whose task posts its answer
     * to the main looper before it ends: when that executor is idle and so is the looper, no answer
     * is still to come.
     */
    @Override
    protected void after() {
        ThreadPoolExecutor requests;
        try {
            // Reads xUtils' private static executor by reflection, because its pool is not
            // exposed. If the library renames the field, the lookup fails and this throws an
            // AssertionError.
            Field f = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            requests = ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // All three must hold at once: no running task, nothing queued and nothing pending on the
        // looper. Checking the executor alone could miss a reply that was already posted but has
        // not run.
        until("the last answers", () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
                && ShadowLooper.shadowMainLooper().isIdle());
        api.stop();
    }

    /** The text of the latest toast, after the main looper has run what was posted to it. */
    public static String toast() {
        // Runs the posted work first, because a toast shown from a reply is posted to the main
        // looper.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    public static void until(String what, BooleanSupplier condition) {
        // The deadline is 10 s from the call. The condition is checked right after each idle, so
        // one that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                // The 20 ms pause between polls lets worker threads finish their network work
                // before the looper runs again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
