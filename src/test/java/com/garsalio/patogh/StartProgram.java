/*
 * Runs the program for a person to look at rather than to assert on. It starts an activity against
 * StandInServer, waits for real content, then prints the visible texts to standard output and
 * draws the window into a PNG. start chooses between MainActivity and the SplashActivity path by
 * the start system property. Both paths end in show, which uses collect to walk the view tree.
 */
package com.garsalio.patogh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.presentation.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The README's start command (not one of the tests: its name keeps it out of the default run).
 * It starts the server stand-in and the program under Robolectric, waits for the home tab to fill,
 * prints the texts on the screen and saves a screenshot as target/start.png. With -Dstart=splash it
 * starts the Kotlin generation instead, from its SplashActivity, and shows the screen that Splash
 * goes on to (target/splash.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // Any other value of the property, or none, starts MainActivity.
        if ("splash".equals(System.getProperty("start"))) {
            startSplash();
            return;
        }
        MainActivity activity = Screens.startMain();
        Screens.waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler);
            // Waits for at least two rows in the home list, so the screenshot shows loaded
            // content.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        show(activity, "target/start.png");
    }

    /** Starts SplashActivity by its class, then the activity that it starts, and shows that one. */
    private static void startSplash() throws Exception {
        StandInServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // SplashActivity moves on by starting another activity, which Robolectric only records, so
        // this polls for the record and then builds that activity itself.
        Screens.waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The recorded intent is passed on so its extras reach the next screen.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        Screens.idle();
        show(activity, "target/splash.png");
    }

    /** Prints the visible texts of the activity's window and saves it as a PNG. */
    static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen of " + activity.getClass().getName() + ":\n" + texts);
        // NATIVE graphics mode and the configured w411dp-h891dp-xhdpi qualifiers give the decor
        // view a real size and real drawing; a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the parent directory when missing; the path is relative to the working
        // directory.
        new File(png).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + new File(png).getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the dump lists only what reads on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
