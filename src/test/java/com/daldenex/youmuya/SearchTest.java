/*
 * Tests SearchActivity, which is opened fresh before each test. Empty input only shows a toast, a
 * keyword fills a result list that lays out two goods per row, and a radio group switches between
 * goods and strategy results. Results come from the test server, so waitFor polls the list until
 * rows appear.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.Strategy;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    SearchActivity search;

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Before
    public void openSearch() {
        search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
    }

    @Test
    public void emptyKeywordOnlyToasts() {
        search.findViewById(R.id.btnSend).performClick();
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast());
        // Neither result list may receive anything.
        assertEquals(0, search.goodsList.size() + search.strategyList.size());
    }

    @Test
    public void keywordShowsGoodsSideBySideAndSwitchesLists() {
        ((EditText) search.findViewById(R.id.etComment)).setText("毛");
        search.findViewById(R.id.btnSend).performClick();
        // Both matching goods fit in a single row.
        waitFor("the goods row", () -> search.resultListView.getChildCount() == 1);

        View row = search.resultListView.getChildAt(0);
        int screenWidth = search.getResources().getDisplayMetrics().widthPixels;
        List<String> opened = new ArrayList<String>();
        for (int cellId : new int[] {R.id.goodslayout, R.id.goodslayout1}) {
            View cell = row.findViewById(cellId);
            int[] at = new int[2];
            cell.getLocationOnScreen(at);
            // Each cell must have a width and end within the screen, so both halves of the row are
            // visible side by side.
            assertTrue(cell.getWidth() > 0 && at[0] + cell.getWidth() <= screenWidth);
            // Tapping the centre of each cell must open the goods screen for that cell, read back
            // from the INTENT_GOODS extra.
            tap(at[0] + cell.getWidth() / 2, at[1] + cell.getHeight() / 2);
            opened.add(((Goods) shadowOf(search).getNextStartedActivity().getSerializableExtra("INTENT_GOODS")).title);
        }
        assertEquals(Arrays.asList("羊毛双面大衣", "羊毛袜三双装"), opened);

        RadioGroup modes = (RadioGroup) search.findViewById(R.id.rgSelect);
        modes.check(R.id.rbtnEssay);
        // Strategy rows carry their Strategy as the view tag, which is what the wait tests for.
        waitFor("the strategy row", () -> search.resultListView.getChildAt(0).getTag() instanceof Strategy);
        assertEquals("毛衣起球怎么办", ((Strategy) search.resultListView.getChildAt(0).getTag()).title);
        modes.check(R.id.rbtnGoods);
        // Switching back to goods must show the goods rows again.
        waitFor("the goods row again", () -> texts(search.resultListView).contains("羊毛袜三双装"));
    }

    /** Presses and releases a finger at a point of the screen. */
    void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down event 50 ms later at the same point, so together they form
        // a click.
        search.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handling posted to the main looper before the caller reads the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oddGoodsCountAddsAHalfRow() {
        for (int count = 0; count < 4; count++) {
            // Rows are pairs of goods rounded up, so counts 0, 1, 2 and 3 give 0, 1, 1 and 2 rows.
            assertEquals((count + 1) / 2, search.resultAdapter.getCount());
            search.goodsList.add(new Goods());
        }
    }
}
