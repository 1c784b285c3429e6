package com.example.madhav_verma.sortit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start, not a test (mvn test leaves it out): runs the app as the device does, under
 * Robolectric. It writes URL.txt (-Durl, default http://127.0.0.1:8080/) and the -Dfiles
 * ("BayId.txt=1,Password.txt=1234") into the emulated external storage, starts the launcher entry
 * -Dentry (SplashScreen, BayStation or OperatorLoginActivity), lets the splash delay pass and prints
 * the screen that opened with its texts. Then it does each of -Dsteps ("click <view id>" or
 * "type <view id> <text>", ';' between them) and prints the screen again; "back" presses Back, and
 * "scan <code>" puts a code in front of the operator login screen's imager.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * How many toasts have been printed, so each toast prints once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        TestSupport.writeSetting("URL.txt", System.getProperty("url", "http://127.0.0.1:8080/"));
        // An empty property splits to one empty entry, which the '=' check skips. The value is
        // everything after the first '=', so "a=b=c" writes "b=c" to a.
        for (String file : System.getProperty("files", "").split(",")) {
            if (file.contains("=")) {
                TestSupport.writeSetting(file.substring(0, file.indexOf('=')), file.substring(file.indexOf('=') + 1));
            }
        }
        Activity screen = TestSupport.launch(System.getProperty("entry", "SplashScreen"));
        print(screen);
        Deque<Activity> below = new ArrayDeque<>();
        // An empty -Dsteps gives one empty step, which the length check skips.
        for (String step : System.getProperty("steps", "").split(";")) {
            // Limit 3 keeps the spaces in typed text: "type editText_Password my pass" types "my
            // pass".
            String[] words = step.trim().split(" ", 3);
            if (words[0].equals("back")) {
                System.out.println("> back");
                // When Back finishes the screen, the screen below is popped and resumed so it is
                // current again.
                screen.onBackPressed();
                if (screen.isFinishing() && !below.isEmpty()) {
                    screen = below.pop();
                    InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
                }
                print(screen);
                continue;
            }
            if (words.length < 2) {
                continue;
            }
            // For "scan", words[1] is the code, not a view id.
            int id = screen.getResources().getIdentifier(words[1], "id", TestSupport.PACKAGE);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog takes the step ahead of the screen beneath it.
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : screen.findViewById(id);
            System.out.println("> " + step.trim());
            if (words[0].equals("scan")) {
                TestSupport.imager(screen).decode(words[1]);
            } else if (words[0].equals("type")) {
                ((TextView) view).setText(words[2]);
            } else {
                view.performClick();
            }
            // Every step gets a fixed 2 s of looper and background time, well under waitUntil's 10
            // s limit.
            long end = System.currentTimeMillis() + 2000;
            TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
            // A started activity becomes the current screen; the old one is kept for "back".
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                below.push(screen);
                screen = TestSupport.next(screen, () -> true);
            }
            print(screen);
        }
    }

    private void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println(" Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        // shownToastCount only grows, so a larger count means a toast since the last print.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println(" Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print their text alone.
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  " + (name.isEmpty() ? "" : name + ": ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
