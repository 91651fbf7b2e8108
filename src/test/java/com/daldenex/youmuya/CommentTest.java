/*
 * Drives CommentActivity against the server: posting and reloading comments, the order they come
 * back in, and the checks made before a post is sent.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.daldenex.youmuya.model.NetRes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    CommentActivity open(int pid, int ctype) {
        Intent intent = new Intent().putExtra("INTENT_PID", pid).putExtra("INTENT_CTYPE", ctype);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().visible().get();
    }

    void send(CommentActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.etComment)).setText(text);
        comments.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void postedCommentsListNewestFirst() {
        CommentActivity comments = open(105, 2);
        // Signing in after the activity opens works because sendComment checks the login on every
        // send.
        AppTestSupport.signIn(comments.getApplication(), "commenter");
        send(comments, "第一条");
        // The list grows only once the reply has been handled on the main looper, which waitFor
        // keeps running.
        waitFor("the first comment", () -> comments.commentList.size() == 1);
        send(comments, "第二条");
        waitFor("the second comment", () -> comments.commentList.size() == 2);
        // The second post sits at index 0, so the list comes back newest first.
        assertEquals("第二条", comments.commentList.get(0).content);
        assertEquals("commenter", comments.commentList.get(0).nickname);

        CommentActivity reopened = open(105, 2);
        waitFor("the stored comments", () -> reopened.commentList.size() == 2);
        assertEquals("第二条", reopened.commentList.get(0).content);
        // A fresh activity for the same pid gets both comments from the server, each tagged with
        // that pid as shid.
        assertEquals(105, reopened.commentList.get(0).shid);

        NetRes noList = new NetRes();
        noList.status = 1;
        // A status 1 reply without a list must leave the loaded comments in place.
        new CommentDataListener(reopened).onResponse(noList);
        assertEquals(2, reopened.commentList.size());
    }

    @Test
    public void sendingNeedsLoginAndText() {
        // pid 106 keeps the comments posted by the other test out of this list.
        CommentActivity comments = open(106, 2);
        send(comments, "没登录");
        // No user has signed in within this test, so the send shows the login prompt dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppTestSupport.signIn(comments.getApplication(), "quiet-commenter");
        send(comments, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(comments.commentList.isEmpty());
    }
}
