/*
 * Checks the two buttons of the login prompt and how the timed dismissal of LoadingDialog
 * interacts with later messages; SettingActiviy serves only as a host activity.
 */
package com.daldenex.youmuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.myview.LoadingDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void loginPromptOpensLoginOrCancels() {
        SettingActiviy activity = Robolectric.buildActivity(SettingActiviy.class).setup().visible().get();
        LoginSession.showLoginPrompt(activity);
        // getLatestDialog returns the prompt that was just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，请先登录", ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        // Cancel closes the dialog without starting any activity.
        dialog.findViewById(R.id.dialogNegativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        LoginSession.showLoginPrompt(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirm closes the dialog and starts LoginActivity.
        again.findViewById(R.id.dialogPositiveButton).performClick();
        assertFalse(again.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadingDialogGoesAwayAfterTheLatestTimedMessageOnly() {
        SettingActiviy activity = Robolectric.buildActivity(SettingActiviy.class).setup().visible().get();
        LoadingDialog loading = new LoadingDialog(activity);
        // The popup and the prompt text are read by name through AppTestSupport.field, to observe
        // whether the popup shows and what it says.
        PopupWindow popup = AppTestSupport.field(loading, "popupWindow");
        loading.showTimed("请稍候", 1000L);
        assertTrue(popup.isShowing());
        assertEquals("请稍候", AppTestSupport.<TextView>field(loading, "promptText").getText().toString());
        // At 999 ms the popup still shows; one more millisecond reaches the 1000 ms delay and
        // dismisses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(popup.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(popup.isShowing());

        loading.showTimed("一", 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The second message comes at 600 ms. By 1200 ms the first timer's 1000 ms mark has
        // passed, yet the popup still shows, so only the latest timed message's delay counts.
        loading.showTimed("二", 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(popup.isShowing());
        // An untimed show at 1200 ms outlives the second message's 1600 ms mark as well, so it
        // cancels any pending timed dismissal.
        loading.show("正在请求");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(popup.isShowing());
    }
}
