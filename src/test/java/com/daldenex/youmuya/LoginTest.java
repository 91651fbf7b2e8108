/*
 * Drives sign-in through LoginActivity against the test server, with the accounts optionally
 * overridden by the social.accounts system property. signIn opens MainActivity first and then the
 * login screen, taps a provider button and waits for an outcome. Success finishes both screens and
 * starts a fresh MainActivity; failure leaves both screens open.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.daldenex.youmuya.model.LoginSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @After
    public void useDefaultAccounts() {
        // Removing the property after every test makes later tests use the default accounts again,
        // undoing the override set in failedSignInKeepsTheScreen.
        System.clearProperty("social.accounts");
    }

    LoginActivity signIn(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(button).performClick();
        // Done means either the login screen is finishing or its loading popup, read by
        // reflection, has closed.
        waitFor("the server's answer", () -> login.isFinishing() || !AppTestSupport.<PopupWindow>field(login.loadingView, "popupWindow").isShowing());
        // Main must close exactly when login does, so a success replaces the old MainActivity.
        assertEquals(login.isFinishing(), main.isFinishing());
        return login;
    }

    @Test
    public void weixinSignInSavesUserAndReopensMain() {
        LoginActivity login = signIn(R.id.ibtnWXlogin);
        assertTrue(login.isFinishing());
        assertEquals("WeChat Shopper", login.application.userinfo.nickname);
        assertEquals("WeChat Shopper", LoginSession.loadUser(login).nickname);
        assertTrue(LoginSession.isLoggedIn(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqSignInFindsTheSameUserAgain() {
        // Two QQ sign-ins with the same account must resolve to the same user id.
        int first = signIn(R.id.ibtnQQlogin).application.userinfo.id;
        LoginActivity again = signIn(R.id.ibtnQQlogin);
        assertEquals("QQ Shopper", again.application.userinfo.nickname);
        assertEquals(first, again.application.userinfo.id);
    }

    @Test
    public void failedSignInKeepsTheScreen() throws Exception {
        File accounts = File.createTempFile("accounts", ".properties");
        // An accounts file with an empty WEIXIN.openid makes this sign-in fail.
        Files.writeString(accounts.toPath(), "WEIXIN.openid=\n");
        System.setProperty("social.accounts", accounts.getPath());

        LoginActivity login = signIn(R.id.ibtnWXlogin);
        assertFalse(login.isFinishing());
        assertNull(login.application.userinfo);
        assertFalse(LoginSession.isLoggedIn(login));
    }
}
