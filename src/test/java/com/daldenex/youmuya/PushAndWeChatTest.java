package com.daldenex.youmuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
        Object made = ProxyFactory.getInstance(context, "java.util.ArrayList");
        assertTrue(made instanceof ArrayList);
        assertNull(ProxyFactory.getInstance(context, "no.such.Component"));
    }

    @Test
    public void weChatCallbackActivityOpens() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals(false, entry.isFinishing());
    }
}
