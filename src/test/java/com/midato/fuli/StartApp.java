/*
 * Runs the app under Robolectric against a local server started on a temporary copy of the sample
 * data, following activity launches as the real system would. It starts the launcher activity and
 * taps the agree button if the system property agree is true. It then renders the window to a PNG
 * and prints every visible non-empty text, plus any dialog still showing. The run helper is what
 * moves time forward and swaps in each newly started activity.
 */
package com.midato.fuli;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midato.fuli.stubserver.StubServer;
import com.midato.fuli.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Not a unit test: the start command (see README). Starts the stand-in server on loopback with a
 * copy of stubs/server/data, launches the launcher activity as Android would, prints the texts on
 * screen and writes target/screen.png; -Dagree=true taps 同意并继续.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Runs the main looper for about ms of real time, launching what the shown activity starts. */
    public static Activity run(Activity activity, long ms) throws Exception {
        // Each 50 ms step sleeps in real time so server and network threads can answer, then
        // advances the main looper by the same virtual time; e.g. ms 500 gives 11 steps.
        for (long t = 0; t <= ms; t += 50) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            // Only launches made by the current activity are followed; once switched, later
            // launches are read from the new one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // setup drives the new activity through create, start and resume so its views
                // exist before the next step.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        StubServer server = ServerFixture.serve(Files.createTempDirectory("fuli-data").toFile());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Takes the launcher intent from the package manager, so the first screen is the one the
        // manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = run(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get(), 500);
        // Boolean.getBoolean reads a system property of that name; any value but true skips the
        // tap.
        if (Boolean.getBoolean("agree")) {
            activity.findViewById(R.id.bt_agree).performClick();
            activity = run(activity, 3000);
        }
        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; native graphics mode makes the drawing produce real
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println(activity.getClass().getSimpleName() + " on " + SharedPreferenceUtil.get_url() + ", screenshot " + out);
        print(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(View v) {
        // A hidden or fully off-screen view is skipped together with its whole subtree, so only
        // what a user could see is printed, in depth-first order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
