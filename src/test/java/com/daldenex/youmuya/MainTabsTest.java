package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void mainShowsFourTabsAndHomeLoadsPicks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int id : new int[] {R.id.ivTabHome, R.id.ivTab9, R.id.ivTabType, R.id.ivTabMe}) {
            assertNotNull(main.findViewById(id));
        }
        assertNotNull(main.findViewById(R.id.vpHome));
        assertTrue(main.findViewById(R.id.btnType1) != null && main.findViewById(R.id.btnSearch) instanceof ImageButton);
        waitFor("the day's picks", () -> texts(main.findViewById(R.id.ListView)).contains("冬季大衣怎么选"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
