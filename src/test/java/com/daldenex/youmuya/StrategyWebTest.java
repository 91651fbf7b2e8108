/*
 * Drives StrategyWebActivity under Robolectric against the server that AppTestSupport.server()
 * provides, opening each page through open() with a Strategy built in the test. The praise test
 * checks three things: a tap without a user only raises a dialog; after sign-in a tap flips
 * ispraise and the shown count and broadcasts the updated strategy; a second tap undoes all of it,
 * on the server too. The other tests check that the loaded URL carries the signed-in user's id,
 * that the page's JavaScript bridge opens goods, and that comment and share start CommentActivity
 * and log a share post.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrategyWebTest {

    /**
     * Runs once before any test in the class; every test reaches that server through the activity
     * or through AppTestSupport.post.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Builds a Strategy with only id, favnum and imgface set and passes it as the INTENT_STRATEGY
     * extra; setup() runs create through resume, so each test starts on a laid-out page. favnum is
     * the starting like count: the praise test opens with 8 and expects 9, then 8 again.
     */
    StrategyWebActivity open(int id, int favnum) {
        Strategy strategy = new Strategy();
        strategy.id = id;
        strategy.favnum = favnum;
        strategy.imgface = "img/s" + id + ".png";
        Intent intent = new Intent().putExtra("INTENT_STRATEGY", strategy);
        return Robolectric.buildActivity(StrategyWebActivity.class, intent).setup().visible().get();
    }

    @Test
    public void praiseNeedsLoginThenTogglesAndBroadcasts() {
        StrategyWebActivity page = open(104, 8);
        // With nobody signed in, the tap must end in a shown dialog, not a praise.
        page.findViewById(R.id.layoutZan).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Signing in after the page was created: the next tap must see this user, so the activity
        // cannot rely only on the user it had at creation.
        Userinfo user = AppTestSupport.signIn(page.getApplication(), "strategy-praiser");
        page.findViewById(R.id.layoutZan).performClick();
        // praiseInFlight is the activity's flag for a pending praise; waiting until it clears
        // keeps the assertions below after the server's answer has been applied.
        waitFor("the praise", () -> !page.praiseInFlight);
        assertEquals(1, page.strategy.ispraise);
        // One praise on a favnum of 8 gives 9, shown as text.
        assertEquals("9", page.likeCount.getText().toString());
        // Only the newest broadcast is checked, so anything sent before it doesn't matter; it must
        // hold the whole Strategy under the same "strategy" extra that HomeTest sends to
        // HomeItemFragment.
        List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
        Intent zan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.daldenex.ymy.zan", zan.getAction());
        assertEquals(104, ((Strategy) zan.getSerializableExtra("strategy")).id);

        // A second tap toggles back: ispraise returns to 0 and the count drops from 9 to 8.
        page.findViewById(R.id.layoutZan).performClick();
        waitFor("the second praise", () -> !page.praiseInFlight);
        assertEquals(0, page.strategy.ispraise);
        assertEquals("8", page.likeCount.getText().toString());
        // Reads the server's own list for this user to prove the unpraise reached the server, not
        // just the screen; the substring match needs favnum and ispraise to sit next to each other
        // in the JSON.
        assertTrue(AppTestSupport.post("Choice/raiders", "page=1&cid=5&userid=" + user.id).contains("\"favnum\":8,\"ispraise\":0"));
    }

    @Test
    public void pageCarriesUserAndItsGoodsLinkOpensGoods() throws Exception {
        // An unstarted MainActivity serves only to reach the Application, so the user is signed in
        // before StrategyWebActivity is created.
        Userinfo user = AppTestSupport.signIn(Robolectric.buildActivity(MainActivity.class).get().getApplication(), "strategy-reader");
        StrategyWebActivity page = open(101, 12);
        // The loaded URL must end in the strategy id and the user id, e.g.
        // .../mumid/101/op/2/uid/<user id>; the URL is passed as the assertion message so a
        // failure shows it.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Choice/raidersDetail/mumid/101/op/2/uid/" + user.id));

        // The page's bridge is registered under the JavaScript name "ncp"; on API 17 and later a
        // WebView exposes to page scripts only methods annotated @JavascriptInterface, so the
        // annotation itself is asserted.
        Object ncp = shadowOf(page.webView).getJavascriptInterface("ncp");
        assertNotNull(ncp.getClass().getMethod("callOnJs2", String.class, String.class, String.class, String.class,
                String.class, String.class).getAnnotation(JavascriptInterface.class));
        ((StrategyWebActivity.ncpJS) ncp).callOnJs2("iid-2", "1", "2", "0", "1", "0");
        // callOnJs2 with "iid-2" as its first argument must start GoodsWebActivity with a Goods
        // whose open_iid is that argument; the other five arguments aren't checked here.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("iid-2", ((Goods) intent.getSerializableExtra("INTENT_GOODS")).open_iid);
    }

    @Test
    public void commentAndShare() {
        StrategyWebActivity page = open(103, 30);
        page.findViewById(R.id.layoutComment).performClick();
        // The comment button starts CommentActivity with the strategy id 103 as INTENT_PID and 2
        // as INTENT_CTYPE, the same number MeTest's praise calls use for strategies.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103, intent.getIntExtra("INTENT_PID", 0));
        assertEquals(2, intent.getIntExtra("INTENT_CTYPE", 0));

        page.findViewById(R.id.layoutShare).performClick();
        // The share is handled on the main looper, so it is idled before the log is read; get(0)
        // takes the first UMShare entry of this test.
        ShadowLooper.idleMainLooper();
        String post = ShadowLog.getLogsForTag("UMShare").get(0).msg;
        // The target URL is SHARE_RAIDERS_URL followed directly by the strategy id, 103 here.
        assertTrue(post, post.contains("title=有木丫推荐攻略, targetUrl=" + StrategyWebActivity.SHARE_RAIDERS_URL + "103, text=我用有木丫推荐了"));

        // A ShareHelper given null as its last argument and shared without its picker must still
        // post, with image=null in the log.
        ShareHelper sharer = new ShareHelper(page, "无图", "http://share.example/1", "只有文字", null);
        sharer.shareWithoutUi();
        List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("UMShare");
        // The newest UMShare entry, since the page's own share above logged first.
        post = posts.get(posts.size() - 1).msg;
        assertTrue(post, post.contains("title=无图, targetUrl=http://share.example/1, text=只有文字, image=null"));
    }
}
