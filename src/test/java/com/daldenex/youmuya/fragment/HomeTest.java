/*
 * Tests MainActivity's home screen: HomeFragment's pager, whose item 0 is the picks list (banner,
 * day headers, strategies) and whose items 1 to 4 list categories. Setup waits for the picks'
 * first page, so every test starts with four strategies in two days of two and two banner entries.
 * The tests cover the praise broadcast, paging past the end and pulling down to reload, which list
 * position carries a day header, how a network error or a refused page rolls choicePage back, the
 * category of each tab, and where banner taps lead.
 */
package com.daldenex.youmuya.fragment;

import static com.daldenex.youmuya.AppTestSupport.field;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.daldenex.youmuya.AppTestSupport;
import com.daldenex.youmuya.MainActivity;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.WebActivity;
import com.daldenex.youmuya.YMYActiveActivity;
import com.daldenex.youmuya.model.Choice;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept so a test can destroy MainActivity and then feed responses to a fragment that outlives
     * it.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    HomeFragment home;
    HomeItemFragment picks;

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void openHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        home = field(main, "homeFragment");
        // Item 0 of the pager adapter is the picks fragment; the tests read its lists and
        // listeners directly.
        picks = (HomeItemFragment) home.adapter.getItem(0);
        // Every test below assumes this first page: 4 strategies in two days of 2, with choicePage
        // at 1.
        waitFor("page 1 of the picks", () -> picks.strategyList.size() == 4);
    }

    @Test
    public void picksShowBannerAndDaysAndTypeButtonMovesPager() {
        // The two banner entries come from the same ChoiceList reply, which VolleyJsonTest shows
        // yields actives and days together.
        assertEquals(2, picks.activeList.size());
        List<String> dates = new ArrayList<String>();
        for (Choice choice : picks.choiceList) {
            dates.add(choice.date + choice.week);
        }
        // Each day reads as date plus week, newest day first.
        assertEquals(List.of("12月16日星期三", "12月15日星期二"), dates);
        // 5 rows: a header row, then the 4 strategies; day headers are not rows of their own, as
        // findChoiceForPosition shows below.
        assertEquals(5, picks.choiceAdapter.getCount());

        main.findViewById(R.id.btnType4).performClick();
        // btnType4 moves the pager to item 3.
        assertEquals(3, home.pager.getCurrentItem());

        Strategy praised = new Strategy();
        praised.id = picks.strategyList.get(1).id;
        praised.ispraise = 1;
        praised.favnum = 99;
        // The broadcast strategy is matched by id, and its favnum and ispraise are copied into the
        // entry at index 1.
        main.sendBroadcast(new Intent(HomeItemFragment.ZAN_ACTION).putExtra("strategy", praised));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(99, picks.strategyList.get(1).favnum);
        assertEquals(1, picks.strategyList.get(1).ispraise);
    }

    @Test
    public void pullUpAppendsPastEndRollsBackPullDownReloads() {
        picks.refreshListener.onPullUpToRefresh(picks.listView);
        // Page 2 adds two strategies, 6 in all.
        waitFor("page 2", () -> picks.strategyList.size() == 6);

        // A third page is refused with the "没有更多了" toast; choicePage stays at 2 and the list stays
        // at 6, so the count taken for the refused request is undone.
        picks.refreshListener.onPullUpToRefresh(picks.listView);
        waitFor("the end message", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, picks.choicePage);
        assertEquals(6, picks.strategyList.size());

        // A pull-down replaces the list with page 1 instead of appending, and choicePage goes back
        // to 1.
        picks.refreshListener.onPullDownToRefresh(picks.listView);
        waitFor("page 1 again", () -> picks.strategyList.size() == 4);
        assertEquals(1, picks.choicePage);
    }

    @Test
    public void choiceForPositionIsTheDayOfItsFirstStrategy() {
        // header row, then days of 2 and 2 strategies
        assertEquals(null, picks.choiceAdapter.findChoiceForPosition(2));
        // A day is found only at the position of its first strategy: 1 and 3. Positions 2 and 4
        // hold second strategies and 5 is past the last row (0 to 4), so they give null.
        assertEquals(picks.choiceList.get(0), picks.choiceAdapter.findChoiceForPosition(1));
        assertEquals(picks.choiceList.get(1), picks.choiceAdapter.findChoiceForPosition(3));
        assertEquals(null, picks.choiceAdapter.findChoiceForPosition(4));
        assertEquals(null, picks.choiceAdapter.findChoiceForPosition(5));
    }

    @Test
    public void networkFailureShowsErrorAndRollsPageBack() {
        // A VolleyError shows the net_error string and drops choicePage from 1 to 0, undoing the
        // count for the failed page.
        picks.choiceErrorListener.onErrorResponse(new VolleyError());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, picks.choicePage);
    }

    @Test
    public void refusedPageAfterMainClosesOnlyRollsBack() {
        // Destroying MainActivity first: a refused reply must then change only the page counter
        // and show no toast.
        controller.destroy();
        NetRes refused = new NetRes();
        refused.msg = "没有更多了";
        // Both listeners get the refused reply, yet choicePage ends at 0, not -1.
        picks.choiceSuccessListener.onResponse(refused);
        picks.strategySuccessListener.onResponse(refused);
        assertEquals(0, picks.choicePage);
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void strategyPagesLoadTheirCategory() {
        // Pager items 1 to 4 load categories 7, 4, 5 and 8 in that order; selecting each item
        // without smooth scroll makes its fragment load.
        int[] cids = {7, 4, 5, 8};
        for (int page = 1; page <= 4; page++) {
            home.pager.setCurrentItem(page, false);
            HomeItemFragment tab = (HomeItemFragment) home.adapter.getItem(page);
            waitFor("category page " + page, () -> !tab.strategyList.isEmpty());
            for (Strategy strategy : tab.strategyList) {
                assertEquals(cids[page - 1], strategy.cid);
            }
        }
    }

    @Test
    public void bannerOpensActiveStrategiesOrItsPage() {
        // A single touch on banner page 0 starts YMYActiveActivity; building it from that intent
        // shows it loads that active's 3 strategies.
        picks.choiceAdapter.pageTouchListener.onSingleTouch(0);
        Intent activeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(YMYActiveActivity.class.getName(), activeIntent.getComponent().getClassName());
        YMYActiveActivity active = Robolectric.buildActivity(YMYActiveActivity.class, activeIntent).setup().get();
        // The explicit type argument is needed because the target type can't be inferred when
        // size() is called straight on field's result.
        waitFor("the active's strategies", () -> AppTestSupport.<List<Strategy>>field(active, "strategies").size() == 3);

        // Banner page 1 leads elsewhere: WebActivity, whose loaded URL ends in the goods iid and
        // mall segments.
        picks.choiceAdapter.pageTouchListener.onSingleTouch(1);
        Intent webIntent = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, webIntent).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("Goods/goodsDetail/iid/iid-1/mall/1"));
    }
}
