/*
 * Two unrelated checks. ProxyFactory builds instances from a class name, and WXEntryActivity
 * closes on WeChat replies without affecting the login screen behind it.
 */
package com.daldenex.youmuya;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.daldenex.youmuya.wxapi.WXEntryActivity;

import org.android.agoo.proxy.ProxyFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PushAndWeChatTest {

    @Test
    public void proxyFactoryMakesTheNamedClass() {
        Context context = RuntimeEnvironment.getApplication();
        // A loadable class name yields a new instance of that class, and an unknown name yields
        // null rather than an exception.
        Object made = ProxyFactory.getInstance(context, "java.util.ArrayList");
        assertTrue(made instanceof ArrayList);
        assertNull(ProxyFactory.getInstance(context, "no.such.Component"));
    }

    @Test
    public void weChatReplyClosesBackToTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // errCode 0 and -2 are both tried, and the entry activity must finish in either case.
        for (int errCode : new int[] {0, -2}) {
            Intent reply = new Intent(login, WXEntryActivity.class)
                    .putExtra("_wxapi_command_type", 1)
                    .putExtra("_wxapi_baseresp_errcode", errCode);
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
            assertTrue(entry.isFinishing());
        }
        // The login screen must stay open with its WX button still shown.
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.ibtnWXlogin).isShown());
    }
}
