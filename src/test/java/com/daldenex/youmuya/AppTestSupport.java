/*
 * Shared helpers for the Robolectric tests: one server per JVM, form posts to it, sign-in,
 * reflective field reads, looper waits and a text scan of a view tree. The test classes call
 * server() from @BeforeClass, before any activity is built; post and signIn call it themselves.
 */
package com.daldenex.youmuya;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenex.youmuya.http.AnalyzedRequest;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Userinfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** Starts the stand-in shop server once per JVM, points the app at it, and waits on the main looper. */
public final class AppTestSupport {
    /**
     * Created once and kept for the whole JVM, guarded by the lock on server().
     */
    static ShopServer server;

    public static synchronized ShopServer server() {
        if (server == null) {
            try {
                // A failed start is rethrown unchecked and server stays null, so a later call
                // tries again.
                server = ShopServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after a successful start, and so only once per JVM.
            System.setProperty("shop.api.url", server.baseUrl());
        }
        return server;
    }

    /** Posts a form to the stand-in server and answers its JSON. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            // setDoOutput makes HttpURLConnection send a POST with form, encoded as UTF-8, as the
            // body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which surfaces here as
            // IllegalStateException.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in on the server under this WeChat key and makes that user the app's logged-in one. */
    public static Userinfo signIn(Application app, String key) {
        // key is sent unencoded as the login key, as the nickname and as part of the image path.
        String json = post("user/thirdLogin", "source=2&channel=2&key=" + key + "&nickname=" + key + "&userimg=img/" + key + ".png");
        // The reply is parsed with the login analyze type, and its dataObj is taken as the user.
        Userinfo user = (Userinfo) AnalyzedRequest.parseResponse(json, VolleyJson.JsonAnalyzeType.login, null).dataObj;
        ((MengApplication) app).userinfo = user;
        LoginSession.saveUser(app, user);
        return user;
    }

    /** A field of an object, whatever its access. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field inherited from a
            // superclass throws and is wrapped.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each pass runs the queued main-looper messages, then sleeps 20 ms so that background
            // threads can post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of the visible text views under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is not visible hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped; subclasses such as EditText and Button count as TextView here.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so the texts come out depth first in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
