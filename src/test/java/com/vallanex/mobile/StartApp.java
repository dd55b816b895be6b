/*
 * Runs the app's startup once under Robolectric with native graphics and reports the first screen
 * it reaches. The test launches MainActivity with a launcher or view intent, idles the main looper
 * until an activity start or a dialog appears, then builds and shows the next activity. It prints
 * the visible texts of that screen and of any showing dialog, and draws both into one PNG. main
 * runs the test through JUnit and exits with 0 on success and 1 otherwise.
 */
package com.vallanex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallanex.mobile.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a user opens it: the backend stand-in on a free loopback port, then
 * MainActivity (or, with -Duri=..., the deep link), idling until the startup has routed. Prints the
 * first screen (its activity and visible texts) and saves a PNG of it (-Dpng=..., default
 * target/start.png). Run: mvn -q test-compile exec:java [-Duri=https://host/gb/en-GB/29/page]
 * (or mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Set before runClasses so the Robolectric runner sees it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        // Failures are printed first; the exit status then tells a calling script whether the
        // start worked.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // shared() is called for its effect of starting the backend before the app's first
        // request; its result is not needed here.
        BackendServer.shared();
        String uri = System.getProperty("uri");
        // An empty -Duri counts as unset and gives a launcher start; otherwise the URI becomes a
        // VIEW intent, as a tapped link would.
        Intent launch = uri == null || uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        launch.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // The startup routes by starting the next activity, or stops at a dialog of its own.
        Intent next = null;
        // Up to 1000 rounds of idle plus a 20 ms sleep, at least 20 s in all, stopping at the
        // first started activity or at any dialog; if neither appears, MainActivity itself is
        // reported.
        for (int i = 0; i < 1000 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // visible() attaches the window so the decor view is laid out and can be drawn; the 50
            // idle rounds let the new screen's own callbacks run first.
            screen = Robolectric.buildActivity(type, next).setup().visible().get();
            for (int i = 0; i < 50; i++)
                idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        printTexts(decor);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }

        // Each side is kept at least 1 because createBitmap rejects a zero size, which a decor
        // that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog by shifting the canvas by half the size difference, e.g. a 1080
            // wide screen and a 900 wide dialog shift by 90.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        String png = System.getProperty("png", "target/start.png");
        // Creates the parent folders first so the default path works when target does not exist
        // yet.
        new java.io.File(png).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + new java.io.File(png).getAbsolutePath());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole and only what a user sees is printed.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
