/*
 * Exercises MainActivity's goods tab and category grid against the test server. The goods test
 * loads page 1 (four goods behind a next-update header), pulls up until the server has nothing
 * more, applies a praise broadcast to the matching goods and opens one; the category test follows
 * a grid tap into GoodsTypeActivity and pages its strategies. Fragments and private lists are
 * reached by field name through AppTestSupport.field, so renaming those fields breaks these tests,
 * and each waitFor holds the test until its condition is met.
 */
package com.daldenex.youmuya.fragment;

import static com.daldenex.youmuya.AppTestSupport.field;
import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.daldenex.youmuya.AppTestSupport;
import com.daldenex.youmuya.GoodsTypeActivity;
import com.daldenex.youmuya.GoodsWebActivity;
import com.daldenex.youmuya.MainActivity;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.GoodsType;
import com.daldenex.youmuya.model.Strategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    MainActivity main;

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void openMain() {
        // A fresh, visible MainActivity per test, so tab state and loaded lists don't carry over
        // between tests.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    @Test
    public void goodsTabShowsNextUpdateHeaderPagesAndOpensGoods() {
        // ivTab9 switches to the goods tab.
        main.findViewById(R.id.ivTab9).performClick();
        GoodsFragment goods = field(main, "goodsFragment");
        waitFor("page 1 of the goods", () -> goods.goodsList.size() == 4);
        // 5 adapter rows for 4 goods: position 0 is the next-update header.
        assertEquals(5, goods.adapter.getCount());
        // The header reads "下次更新" followed by the server's next-update time, 23:00 in the test
        // data.
        assertEquals(List.of("下次更新 23:00"), texts(goods.adapter.getView(0, null, new FrameLayout(main))));
        // The list view's own adapter has 3 rows for the same 5 entries, which is two entries per
        // row: (5 + 1) / 2 = 3.
        assertEquals(3, goods.listView.getRefreshableView().getAdapter().getCount());

        // Page 2 adds one goods (5 in all); the next pull is refused with the "没有更多了" toast and
        // page stays at 2, so a refused page doesn't advance the counter.
        goods.refreshListener.onPullUpToRefresh(goods.listView);
        waitFor("page 2", () -> goods.goodsList.size() == 5);
        goods.refreshListener.onPullUpToRefresh(goods.listView);
        waitFor("the end message", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, goods.page);

        Goods praised = new Goods();
        praised.goods_id = goods.goodsList.get(0).goods_id;
        praised.goods_ispraise = 1;
        praised.goods_favnum = 42;
        // The broadcast Goods is matched by goods_id, and its favnum 42 replaces the item's;
        // receivers run on the main looper, so it is idled before the check.
        main.sendBroadcast(new Intent(GoodsFragment.ZAN_ACTION).putExtra("goods", praised));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(42, goods.goodsList.get(0).goods_favnum);

        // Position 1 is the first goods after the header, and tapping it opens the goods with
        // open_iid iid-1.
        View item = goods.adapter.getView(1, null, new FrameLayout(main));
        item.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("iid-1", ((Goods) intent.getSerializableExtra("INTENT_GOODS")).open_iid);
    }

    @Test
    public void categoryGridOpensItsPagedStrategies() {
        main.findViewById(R.id.ivTabType).performClick();
        GoodsTypeFragment types = field(main, "categoryFragment");
        waitFor("the categories", () -> types.typeList.size() == 4);
        // The first cell is the first category from the server, id 7, carried whole as
        // INTENT_GOODSTYPE.
        types.gridView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(7, ((GoodsType) intent.getSerializableExtra("INTENT_GOODSTYPE")).id);

        // Robolectric records a started intent without launching it, so the test builds
        // GoodsTypeActivity from that intent itself.
        GoodsTypeActivity category = Robolectric.buildActivity(GoodsTypeActivity.class, intent).setup().get();
        List<Strategy> items = field(category, "items");
        waitFor("page 1 of the category", () -> items.size() == 3);
        // The category name 穿搭 must appear somewhere in the activity's views.
        assertTrue(texts(category.getWindow().getDecorView()).contains("穿搭"));
        PullToRefreshBase.OnRefreshListener2<ListView> refresh = field(category, "refreshListener");
        // Called with a null view: this listener must load the next page without it, taking the
        // list from 3 to 4.
        refresh.onPullUpToRefresh(null);
        waitFor("page 2 of the category", () -> items.size() == 4);
        // Every strategy on both pages must belong to category 7, so the category holds across
        // pages.
        for (Strategy strategy : items) {
            assertEquals(7, strategy.cid);
        }
    }
}
