/*
 * Helpers that the screen tests share for controlling time and lifetime. build and startMain
 * create activities and record their controllers. idle and waitUntil advance the paused main
 * looper, and waitUntil also sleeps in real time so background threads can finish. end tears
 * everything down in a fixed order: activities, then downloads and request threads, then the
 * database, then static state. crashes captures exceptions sent to the main thread's handler, and
 * slowServer gives an HTTP server whose replies a test can hold back.
 */
package com.garsalio.patogh;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import androidx.fragment.app.Fragment;

import com.downloader.PRDownloader;
import com.downloader.internal.DownloadRequestQueue;
import com.garsalio.patogh.base.App;

import ir.jalletec.db.BookDB;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * What the screen tests share: the program started against the server stand-in, waiting for its
 * replies while the main looper runs, and the end of each test.
 */
public final class Screens {

    /** The activities that the test built, to be destroyed at its end. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    private Screens() {
    }

    /** Starts the server stand-in, then MainActivity as the launcher does. */
    public static MainActivity startMain() {
        StandInServer.start();
        MainActivity activity = build(MainActivity.class, null).setup().get();
        idle();
        return activity;
    }

    /**
     * Robolectric's buildActivity, with the activity destroyed when the test ends. Snackbars come
     * without animation, as with a spoken-feedback service on: Material's SnackbarManager holds a
     * snackbar that waits for another's exit only weakly, and a GC during that exit drops it.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // This is set before the activity exists, so its first snackbar already sees an enabled
        // service list.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AccessibilityManager.class))
                .setEnabledAccessibilityServiceList(List.of(new AccessibilityServiceInfo()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller;
    }

    /**
     * Ends what a test leaves behind, since every class runs in one JVM and sandbox: the activities
     * (whose fragments would stay on the static bus), the downloads and requests (whose replies
     * would reach the next test), the snackbars (Material's SnackbarManager is static), the rows
     * in the one BookDB, the category tree that App keeps, and what the server stand-in stored.
     */
    public static void end() throws Exception {
        // Closes the activities in reverse build order, like a back stack, and then empties the
        // list so the next test starts with none.
        for (int i = built.size() - 1; i >= 0; i--) {
            built.get(i).close();
        }
        built.clear();
        // Held downloads are released before cancelling, so the transfer threads can finish and
        // the idle wait below can succeed.
        StandInServer.releaseDownloads();
        DownloadRequestQueue queue = DownloadRequestQueue.getInstance();
        ((Map<Integer, ?>) field(queue, "requests")).keySet().forEach(PRDownloader::cancel);
        ThreadPoolExecutor transfers = (ThreadPoolExecutor) field(queue, "executor");
        // Waits until no transfer thread is active and StandInServer reports idle, so no late
        // reply is delivered into the next test.
        waitUntil(() -> transfers.getActiveCount() == 0 && StandInServer.idle());
        // Ten seconds of looper time flush delayed posts the test never reached, such as push
        // dialogs and deep-link waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Runs off the main thread because Room refuses clearAllTables there; get() blocks until
        // the tables are empty.
        CompletableFuture.runAsync(() -> BookDB.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        App.setJsonObjectCategory(null);
        StandInServer.reset();
    }

    /**
     * Looks only at fields declared by the owner's own class; a field inherited from a superclass
     * raises NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds (a loaded machine is slow). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is in wall time, not looper time, because what is awaited runs on real
        // threads.
        long wallEnd = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > wallEnd) {
                throw new AssertionError("Timed out waiting");
            }
            idle();
            try {
                // Sleeping 20 ms lets network and database threads progress between idles instead
                // of spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs anything that was posted as the condition came true.
        idle();
    }

    /**
     * Runs the steps and gives what reached the main thread's uncaught-exception handler, where a
     * callback's exception goes (RxAndroid hands it there) and which ends the app on a device.
     */
    public static List<Throwable> crashes(Runnable steps) {
        // Must be called on the thread that runs the looper tasks, since only that thread's
        // handler is swapped.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            // A thread with no handler of its own reports its thread group from
            // getUncaughtExceptionHandler, so restoring null in that case leaves the thread as it
            // was.
            main.setUncaughtExceptionHandler(handler == main.getThreadGroup() ? null : handler);
        }
        return crashes;
    }

    /**
     * A server, started, that counts the requests it is asked, holds each until release opens,
     * then answers 500 and counts it answered.
     */
    public static HttpServer slowServer(CountDownLatch release, AtomicInteger asked, AtomicInteger answered) throws IOException {
        // Port 0 picks a free port, which appears in the returned server's address; backlog 0 uses
        // the system default.
        HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A cached pool gives each held request its own thread, so several requests can wait on
        // the latch at once.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", exchange -> {
            asked.incrementAndGet();
            try {
                release.await();
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1);
            } catch (InterruptedException e) {
                // An interrupted request gets no response, and the interrupt flag is restored for
                // the executor.
                Thread.currentThread().interrupt();
            } finally {
                exchange.close();
                // Counted in finally, so a request that was interrupted also counts as answered.
                answered.incrementAndGet();
            }
        });
        slow.start();
        return slow;
    }

    public static void idle() {
        // Runs only tasks already due; delayed posts need the clock moved with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that the current tab shows. */
    public static Fragment current(MainActivity activity) {
        // framelayout is the container that the current tab's fragment is placed in.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }
}
