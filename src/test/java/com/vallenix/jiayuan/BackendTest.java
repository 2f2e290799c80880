package com.vallenix.jiayuan;

import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.extensions.persistence.AppPreferences;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs each test against a fresh stand-in backend, which the app reaches through jiayuan.service.url. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected StandInServer server;

    /** The app's Rx tasks scheduled and not yet run: requests on their way, answers not yet handled on screen. */
    private static final Set<Runnable> rxTasks = ConcurrentHashMap.newKeySet();

    @Before
    public void startServer() {
        server = new StandInServer();
        System.setProperty("jiayuan.service.url", server.start());
        rxTasks.clear();
        RxJavaPlugins.setScheduleHandler(task -> {
            Runnable tracked = new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        rxTasks.remove(this);
                    }
                }
            };
            rxTasks.add(tracked);
            return tracked;
        });
    }

    @After
    public void stopServer() {
        RxJavaPlugins.setScheduleHandler(null);
        server.stop();
        System.clearProperty("jiayuan.service.url");
    }

    /** A user on the server, signed in on the app as a login leaves it. */
    protected StandInServer.User signIn(String phone) {
        StandInServer.User user = server.addUser(phone, "abc123");
        AppPreferences.INSTANCE.setSpToken(server.tokenFor(user));
        AppPreferences.INSTANCE.setSpUID(user.getUId());
        AppPreferences.INSTANCE.setSpPhone(phone);
        return user;
    }

    /** Runs the main looper, letting time pass, until the condition holds (answers come on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screens have handled the answers to the requests they sent. */
    protected static void waitForAnswers() {
        waitUntil(rxTasks::isEmpty);
    }
}
