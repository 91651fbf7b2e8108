package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.daldenex.youmuya.model.Goods;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(0, search.goodsList.size() + search.strategyList.size());
    }

    @Test
    public void keywordFindsGoodsTwoARowAndStrategies() {
        ((EditText) search.findViewById(R.id.etComment)).setText("羊毛");
        search.findViewById(R.id.btnSend).performClick();
        waitFor("the results", () -> search.goodsList.size() == 2);
        assertEquals(1, search.resultAdapter.getCount());

        ((RadioGroup) search.findViewById(R.id.rgSelect)).check(R.id.rbtnEssay);
        assertEquals(0, search.resultAdapter.getCount());

        ((EditText) search.findViewById(R.id.etComment)).setText("大衣");
        search.findViewById(R.id.btnSend).performClick();
        waitFor("the strategies", () -> search.strategyList.size() == 2);
        assertEquals(2, search.resultAdapter.getCount());

        ((RadioGroup) search.findViewById(R.id.rgSelect)).check(R.id.rbtnGoods);
        search.resultAdapter.getView(0, null, new FrameLayout(search)).findViewById(R.id.goodslayout).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("羊毛双面大衣", ((Goods) intent.getSerializableExtra("INTENT_GOODS")).title);
    }

    @Test
    public void oddGoodsCountAddsAHalfRow() {
        for (int count = 0; count < 4; count++) {
            assertEquals((count + 1) / 2, search.resultAdapter.getCount());
            search.goodsList.add(new Goods());
        }
    }
}
