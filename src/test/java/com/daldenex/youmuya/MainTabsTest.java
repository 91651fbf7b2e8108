/*
 * Tests MainActivity's four tabs, its page-change broadcast and its state across recreation. The
 * helpers read state by reflection through AppTestSupport.field: shown finds the visible fragment,
 * and icon reads which drawable resource a tab button displays. Each tab click is followed by
 * idling the main looper, so the fragment transaction is committed before anything is checked.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.field;
import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    static int icon(MainActivity main, int button) {
        // Returns the resource id that Robolectric records for the button's drawable, which is how
        // the on and off icons are told apart.
        return shadowOf(((ImageButton) main.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    static Fragment shown(MainActivity main) {
        // Checks the fragments in tab order and returns the first one that is not hidden, or null
        // if all four are hidden.
        for (String name : new String[] {"homeFragment", "goodsFragment", "categoryFragment", "meFragment"}) {
            Fragment fragment = field(main, name);
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void mainShowsFourTabsAndHomeLoadsPicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int id : new int[] {R.id.ivTabHome, R.id.ivTab9, R.id.ivTabType, R.id.ivTabMe}) {
            assertNotNull(main.findViewById(id));
        }
        assertTrue(main.findViewById(R.id.btnSearch) instanceof ImageButton);
        assertNotNull(main.findViewById(R.id.vpHome));
        // The home list is filled from the server asynchronously, so waitFor polls for the date
        // header text.
        waitFor("the day's picks", () -> texts(main.findViewById(R.id.ListView)).contains("12月16日星期三"));
    }

    @Test
    public void eachTabShowsItsFragmentAndOnIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.ivTab9).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(field(main, "goodsFragment"), shown(main));
        assertEquals(R.drawable.bn_ico_9_on, icon(main, R.id.ivTab9));
        assertEquals(R.drawable.bn_ico_home_off, icon(main, R.id.ivTabHome));

        main.findViewById(R.id.ivTabType).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(field(main, "categoryFragment"), shown(main));
        assertEquals(R.drawable.bn_ico_cate_on, icon(main, R.id.ivTabType));

        main.findViewById(R.id.ivTabMe).performClick();
        ShadowLooper.idleMainLooper();
        // With no signed-in user, the Me tab opens a dialog instead: the category page stays
        // visible and the Me icon stays off.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(field(main, "categoryFragment"), shown(main));
        assertEquals(R.drawable.bn_ico_me_off, icon(main, R.id.ivTabMe));

        AppTestSupport.signIn(main.getApplication(), "tab-user");
        main.findViewById(R.id.ivTabMe).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(field(main, "meFragment"), shown(main));
        assertEquals(R.drawable.bn_ico_me_on, icon(main, R.id.ivTabMe));
    }

    @Test
    public void changePageBroadcastPicksTabOnNextStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 2 in tab order is the category page, yet while the activity is running the
        // broadcast changes nothing visible.
        main.sendBroadcast(new Intent(MainActivity.CHANGE_PAGE_ACTION).putExtra("ChangePage", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(field(main, "homeFragment"), shown(main));
        // The request is kept in pendingPage and applied on the next start, after which
        // pendingPage goes back to -1.
        controller.pause().stop().restart();
        ShadowLooper.idleMainLooper();
        assertEquals(field(main, "categoryFragment"), shown(main));
        assertEquals(-1, main.pendingPage);
    }

    static int pageReceivers(MainActivity main) {
        return shadowOf(main.getApplication()).getReceiversForIntent(new Intent(MainActivity.CHANGE_PAGE_ACTION)).size();
    }

    @Test
    public void recreatedMainKeepsEachPagesKindAndOneReceiverUntilDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Moving the pager to item 5 makes the adapter create fragments around that position, so
        // they exist to be restored on recreate.
        ViewPager pager = field(field(controller.get(), "homeFragment"), "pager");
        pager.setCurrentItem(5, false);
        controller.recreate();
        MainActivity main = controller.get();
        FragmentManager manager = main.getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. After
        // recreation, position 1 must come back with type 1 and position 5 with category 1.
        assertEquals(1, (int) field(manager.findFragmentByTag("android:switcher:" + R.id.vpHome + ":1"), "type"));
        assertEquals(1, (int) field(manager.findFragmentByTag("android:switcher:" + R.id.vpHome + ":5"), "category"));
        // Recreation must unregister the old receiver: exactly one remains afterwards, and none
        // remain after destroy.
        assertEquals(1, pageReceivers(main));
        controller.destroy();
        assertEquals(0, pageReceivers(main));
    }
}
