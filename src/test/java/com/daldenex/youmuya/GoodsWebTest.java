/*
 * Robolectric tests for the goods web page, which is opened with a serialized Goods extra. open()
 * builds the activity for one fixed item, and the single test walks through loading, praising,
 * commenting and buying on that item in order. Praising needs a signed-in user, so
 * AppTestSupport.signIn runs before the click. AppTestSupport.server() is called once for the
 * whole class.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldenex.youmuya.model.Goods;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsWebTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * The fields set here feed later checks: open_iid and mall appear in the loaded URL, and
     * goods_id comes back as the comment screen's INTENT_PID.
     */
    GoodsWebActivity open() {
        Goods goods = new Goods();
        goods.goods_id = 3;
        goods.open_iid = "iid-3";
        goods.open_id = "3";
        goods.mall = 2;
        Intent intent = new Intent().putExtra("INTENT_GOODS", goods);
        return Robolectric.buildActivity(GoodsWebActivity.class, intent).setup().visible().get();
    }

    @Test
    public void pagePraiseCommentAndBuy() {
        GoodsWebActivity page = open();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The loaded URL path must end with the item's open_iid followed by its mall number.
        assertTrue(url, url.endsWith("Goods/goodsDetail/iid/iid-3/mall/2"));

        AppTestSupport.signIn(page.getApplication(), "goods-praiser");
        page.findViewById(R.id.layoutZan).performClick();
        // The praise request finishes asynchronously, so waitFor polls until requestInFlight
        // clears before the praise state is read.
        waitFor("the praise", () -> !page.requestInFlight);
        assertEquals(1, page.goods.goods_ispraise);
        assertEquals("1", page.likeCount.getText().toString());
        List<Intent> broadcasts = shadowOf(page.getApplication()).getBroadcastIntents();
        // The newest broadcast must carry the praised goods, matched by its open_iid.
        assertEquals("iid-3", ((Goods) broadcasts.get(broadcasts.size() - 1).getSerializableExtra("goods")).open_iid);

        page.findViewById(R.id.layoutComment).performClick();
        Intent comment = shadowOf(page).getNextStartedActivity();
        assertEquals(3, comment.getIntExtra("INTENT_PID", 0));
        assertEquals(1, comment.getIntExtra("INTENT_CTYPE", 0));

        page.findViewById(R.id.goShop).performClick();
        // Buying writes one log entry under this tag, and its text names the iid and the unpaid
        // state.
        assertEquals("show iid-3: not paid", ShadowLog.getLogsForTag("AlibabaTrade").get(0).msg);
    }
}
