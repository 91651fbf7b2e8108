/*
 * Checks the Me tab, FavoritesFragment, which lists what the signed-in user has praised. The user
 * signs in and the praises are posted before MainActivity is set up, so the first load already
 * holds one goods. Choosing essays in the radio group switches the list to praised strategies, and
 * a pull-down picks up a praise made after that load. Finally the test taps a strategy row, the
 * head image and the settings button and checks which activity each one starts.
 */
package com.daldenex.youmuya.fragment;

import static com.daldenex.youmuya.AppTestSupport.field;
import static com.daldenex.youmuya.AppTestSupport.post;
import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.daldenex.youmuya.AppTestSupport;
import com.daldenex.youmuya.MainActivity;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.SettingActiviy;
import com.daldenex.youmuya.StrategyWebActivity;
import com.daldenex.youmuya.UpdateUserinfoActivity;
import com.daldenex.youmuya.model.Userinfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call reads the
     * activity started by the latest tap that followed the previous call.
     */
    String nextActivity(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meListsPraisedGoodsAndStrategiesAndOpensThem() {
        // The controller is only built here, so the sign-in and the praises below exist before
        // onCreate runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Userinfo user = AppTestSupport.signIn(controller.get().getApplication(), "fan");
        // ptype 1 praises a goods by its open_iid; ptype 2 praises a strategy by its id.
        post("Choice/praiseInc", "ptype=1&praid=iid-4&uid=" + user.id);
        post("Choice/praiseInc", "ptype=2&praid=105&uid=" + user.id);
        MainActivity main = controller.setup().visible().get();
        main.findViewById(R.id.ivTabMe).performClick();
        FavoritesFragment me = field(main, "meFragment");
        // Waits for the goods title to be rendered in the list, not merely fetched.
        waitFor("the praised goods on screen", () -> texts(me.listView).contains("折叠收纳盒"));
        assertEquals("iid-4", me.goods.get(0).open_iid);
        // The list must fill the fragment container: its height equals FragmentGroup's.
        assertEquals(main.findViewById(R.id.FragmentGroup).getHeight(), me.listView.getRefreshableView().getHeight());

        FrameLayout parent = new FrameLayout(main);
        ((RadioGroup) me.adapter.getView(1, null, parent).findViewById(R.id.rgSelect)).check(R.id.rbtnEssay);
        // Row 1 holds the radio group, and checking rbtnEssay loads the one praised strategy, 105.
        waitFor("the praised strategies", () -> me.strategies.size() == 1);

        // Praised after the first load, so only the pull-down brings it in: 2 strategies.
        post("Choice/praiseInc", "ptype=2&praid=101&uid=" + user.id);
        me.refreshListener.onPullDownToRefresh(me.listView);
        waitFor("the pulled list", () -> me.strategies.size() == 2);

        // Row 2 is the first strategy after the two header rows, and tapping it opens
        // StrategyWebActivity.
        me.adapter.getView(2, null, parent).performClick();
        assertEquals(StrategyWebActivity.class.getName(), nextActivity(main));
        View header = me.adapter.getView(0, null, parent);
        header.findViewById(R.id.ivHead).performClick();
        assertEquals(UpdateUserinfoActivity.class.getName(), nextActivity(main));
        header.findViewById(R.id.seeting).performClick();
        assertEquals(SettingActiviy.class.getName(), nextActivity(main));
    }
}
