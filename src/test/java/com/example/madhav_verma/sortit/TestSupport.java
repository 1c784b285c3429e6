/*
 * Tests write settings files into emulated external storage, run a Server on a free local port
 * that records raw request paths, and open screens with launch, which resolves a launcher entry as
 * the system does. waitUntil pumps the main looper until a condition holds, and next uses it
 * before building whichever activity the previous one asked to start.
 */
package com.example.madhav_verma.sortit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.symbol.scanning.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Shared by the tests and StartApp: settings files, a small server on 127.0.0.1, and the app's launch. */
final class TestSupport {
    static final String PACKAGE = "com.example.madhav_verma.sortit";

    private TestSupport() {
    }

    /** An HTTP server on 127.0.0.1 that records each request's path and query and answers with replies.apply(awb). */
    static final class Server implements AutoCloseable {
        /**
         * Handler threads add while the test thread reads, hence a copy-on-write list.
         */
        final List<String> requests = new CopyOnWriteArrayList<>();
        /** While set, replies wait for it to count down. */
        volatile CountDownLatch hold;
        private final HttpServer http;

        Server(Function<String, String> replies) throws IOException {
            // Port 0 lets the system pick a free port, which url() reads back; backlog 0 takes the
            // default.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                // Path and query are kept raw, so tests see the app's encoding, e.g.
                // /primarysort.php?awb=AWB+1%2F2.
                requests.add(exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
                // Read once, so a hold set or cleared meanwhile does not change this request.
                CountDownLatch wait = hold;
                try {
                    if (wait != null) {
                        // The 10 s limit keeps a latch that is never released from stalling
                        // forever; the reply is sent either way.
                        wait.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Strips a leading awb= and URL-decodes the rest: awb=AWB+1%2F2 gives AWB 1/2,
                // awb=Bay-5;P1 gives Bay-5;P1, and no query gives empty text.
                String awb = query == null ? "" : URLDecoder.decode(query.replaceFirst("^awb=", ""), "UTF-8");
                // replies must return non-null text for every awb it is given.
                byte[] body = replies.apply(awb).getBytes(StandardCharsets.UTF_8);
                // A length of -1 sends no body; 0 would mean a chunked body of unknown length.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in for the device's built-in imager that the operator login screen reads from. */
    static Scanner imager(Activity login) throws ReflectiveOperationException {
        // Reads the private field by reflection, so login must be an OperatorLoginActivity.
        Field scanner = OperatorLoginActivity.class.getDeclaredField("mScanner");
        scanner.setAccessible(true);
        return (Scanner) scanner.get(login);
    }

    /** A URL on 127.0.0.1 where nothing listens. */
    static String deadUrl() throws IOException {
        // The system-chosen port is released when the socket closes, leaving a local address with
        // no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Writes a settings file into the emulated external storage; null text deletes it. */
    static void writeSetting(String name, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Deleting first serves both cases: null leaves no file, other text starts from an empty
        // one; a missing file is fine.
        file.delete();
        if (text != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Runs the main looper and background tasks until done holds, for at most 10 s. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Checked before any pumping, so a condition already true returns at once without running
        // the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor moves the paused looper's clock on 100 ms, running delayed posts such as the
            // splash delay; the sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the manifest's launcher entry with that name, as the launcher does. */
    static Activity launch(String entry) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(PACKAGE + "." + entry)) {
                // For an activity alias the class to build is targetActivity, while the intent
                // keeps the alias name.
                String target = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
                Intent intent = new Intent(main).setClassName(PACKAGE, info.activityInfo.name);
                Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
                // SplashScreen finishes itself, so next waits for that and returns the screen it
                // started instead.
                return activity instanceof SplashScreen ? next(activity, () -> activity.isFinishing()) : activity;
            }
        }
        throw new AssertionError("no launcher entry " + entry);
    }

    /** Once done holds, starts the activity that from asked for, as the system does. */
    static Activity next(Activity from, BooleanSupplier done) throws Exception {
        waitUntil(done);
        // getNextStartedActivity removes the intent it returns, so each started intent is built
        // once; the intent must name its component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
