/*
 * Checks the start screen. A user stored with LoginSession is restored into MengApplication only
 * while the logged-in flag is set, and MainActivity follows after a delay. Both tests store the
 * user through controller.get() before setup(), so the stored data is already present when the
 * activity is created.
 */
package com.daldenex.youmuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Userinfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void savedUserWithFlagIsRestoredAndMainOpensAfterDelay() {
        Userinfo user = new Userinfo();
        user.id = 5;
        user.nickname = "saved";
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        // saveUser also sets the logged-in flag, as RulesTest shows.
        LoginSession.saveUser(controller.get().getApplication(), user);
        StartActivity start = controller.setup().get();

        assertEquals("saved", ((MengApplication) start.getApplication()).userinfo.nickname);
        // After 1400 ms nothing has started yet, and 200 ms more (1600 ms in total) must start
        // MainActivity, so the delay lies between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Handing over to MainActivity must also finish the start screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void withoutLoginFlagNoUserIsRestored() {
        Userinfo user = new Userinfo();
        user.id = 5;
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        LoginSession.saveUser(controller.get().getApplication(), user);
        // Clearing the flag after saving leaves the user stored, but it must not be restored.
        LoginSession.setLoggedIn(controller.get().getApplication(), false);
        StartActivity start = controller.setup().get();

        assertNull(((MengApplication) start.getApplication()).userinfo);
    }
}
