/*
 * main runs Launch through JUnit and turns its result into the process exit status, printing each
 * failure's trace. Launch relies on AppTestSupport for the server, the looper waits and the text
 * scan, and uses its own show, print and save helpers.
 */
package com.daldenex.youmuya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app the way the launcher does, in Robolectric, against the stand-in shop server:
 * the manifest's launcher activity, then what it opens 1.5 s later. Prints what each screen shows
 * and saves the last window as target/launch.png. Run: mvn -q test-compile exec:exec
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Calling server() first starts the server and sets the shop.api.url property before
            // any activity is built.
            System.out.println("shop API stand-in at " + AppTestSupport.server().baseUrl());
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity start = show(intent);
            print(start);
            // Advances the main looper's clock by 1500 ms, running the messages the first screen
            // posted within that delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            // getNextStartedActivity returns the intent the first screen started; it is null if
            // nothing was started, and show then fails.
            Activity main = show(shadowOf(start).getNextStartedActivity());
            // Matches a text that starts with digits, 月, digits and 日.
            AppTestSupport.waitFor("the home tab's picks", () -> AppTestSupport.texts(main.getWindow().getDecorView())
                    .stream().anyMatch(text -> text.matches("\\d+月\\d+日.*")));
            print(main);
            save(main.getWindow().getDecorView(), new File("target/launch.png"));
        }

        static Activity show(Intent intent) throws ClassNotFoundException {
            // Resolves the class named in the intent's component, then builds it with setup, which
            // runs create, start and resume, and makes it visible.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        }

        static void print(Activity activity) {
            System.out.println(activity.getClass().getSimpleName() + " shows: "
                    + AppTestSupport.texts(activity.getWindow().getDecorView()));
        }

        static void save(View view, File file) throws IOException {
            // The bitmap takes the view's laid-out size, and NATIVE graphics mode makes draw
            // produce real pixels; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }
    }
}
