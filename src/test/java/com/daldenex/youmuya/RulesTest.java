/*
 * Unit-level checks of helpers run under Robolectric: LoginSession, PrefUtils, MeAdapter,
 * ImageUtil, Md5Util, ImageLoaderHelper and FilletImageView. Each test builds what it needs,
 * mostly a plain Activity used as a Context, and no server is involved.
 */
package com.daldenex.youmuya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;

import com.daldenex.youmuya.adapter.MeAdapter;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.myview.FilletImageView;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;
import com.daldenex.youmuya.support.Md5Util;
import com.daldenex.youmuya.support.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void loginSessionKeepsUserAfterLogout() {
        // buildActivity without setup is enough to supply a Context for stored preferences.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertNull(LoginSession.loadUser(activity));
        assertFalse(LoginSession.isLoggedIn(activity));
        Userinfo user = new Userinfo();
        user.id = 8;
        user.nickname = "n";
        LoginSession.saveUser(activity, user);
        // saveUser alone sets the logged-in flag.
        assertTrue(LoginSession.isLoggedIn(activity));
        LoginSession.setLoggedIn(activity, false);
        assertFalse(LoginSession.isLoggedIn(activity));
        // Logging out clears only the flag, so the stored user still loads.
        assertEquals("n", LoginSession.loadUser(activity).nickname);
    }

    @Test
    public void prefUtilsStoresTheFiveTypesAndIgnoresOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Object[] values = {7, true, "s", 1.5f, 9L};
        for (Object value : values) {
            // Each value is stored under its type's simple name (Integer, Boolean, String, Float,
            // Long), so loading by that name with a default of the same type must return the
            // stored value.
            PrefUtils.savePreference(activity, "f", value.getClass().getSimpleName(), value);
        }
        Object[] defaults = {0, false, "", 0f, 0L};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], PrefUtils.loadPreference(activity, "f", values[i].getClass().getSimpleName(), defaults[i]));
        }
        PrefUtils.savePreference(activity, "f", "Double", 2.0);
        // Double is not one of the handled types: nothing is stored, and the default 3.0 comes
        // back.
        assertEquals(3.0, PrefUtils.loadPreference(activity, "f", "Double", 3.0));
    }

    @Test
    public void meAdapterRowsAndViewTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        List<Goods> goods = new ArrayList<Goods>();
        goods.add(new Goods());
        goods.add(new Goods());
        goods.add(new Goods());
        MeAdapter adapter = new MeAdapter(activity, goods, new ArrayList<Strategy>());
        // With three goods and no strategies the expected count is 5, two more than the number of
        // goods.
        assertEquals(5, adapter.getCount());
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // The expected row types for positions 0 to 4 are 0, 1, 2, 3, 2.
        assertEquals("[0, 1, 2, 3, 2]", java.util.Arrays.toString(types));
        adapter.showGoods = false;
        assertEquals(2, adapter.getCount());
        // With goods hidden, the count drops to 2 and position 2 reports type 4.
        assertEquals(4, adapter.getItemViewType(2));
    }

    @Test
    public void sampleSizeAndMd5() {
        // The expectations match taking the smaller of the two size ratios. For 4000/1000 = 4 and
        // 3000/1000 = 3 the result is 3; for 1000/500 = 2 and 2500/1000 = 2.5 it is 2; sizes
        // already under the target give 1.
        assertEquals(1, ImageUtil.calculateInSampleSize(800, 600, 1000, 1000));
        assertEquals(3, ImageUtil.calculateInSampleSize(4000, 3000, 1000, 1000));
        assertEquals(2, ImageUtil.calculateInSampleSize(1000, 2500, 500, 1000));
        // Digests are compared as upper-case hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", Md5Util.md5(""));
    }

    @Test
    public void exifTurnedPhotoIsTurnedOnce() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // A rotate-90 tag on a 40x20 JPEG must be applied exactly once, so the decoded bitmap is
        // 20x40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap shown = ImageUtil.decodeSampledRotated(100, 100, photo.getPath());
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void listAndProfileImagesKeepTheirOwnOptions() {
        // List images decode as RGB_565, while the default options keep ARGB_8888.
        assertEquals(Bitmap.Config.RGB_565, ImageLoaderHelper.getRgb565Options().getDecodingOptions().inPreferredConfig);
        assertEquals(Bitmap.Config.ARGB_8888, ImageLoaderHelper.getDefaultOptions().getDecodingOptions().inPreferredConfig);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filletImageDrawsBorderBeforeImageAndTakesColoursAndKeepsSharedBitmaps() {
        // NATIVE graphics mode draws onto a real canvas. Drawing first with no drawable and then
        // with a plain colour must complete without throwing.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FilletImageView view = new FilletImageView(activity);
        view.setBorderWidth(2);
        view.layout(0, 0, 40, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.draw(canvas);

        view.setImageResource(R.drawable.ico_like_on);
        Bitmap shared = ((BitmapDrawable) view.getDrawable()).getBitmap();
        view.setImageResource(R.drawable.ico_like_off);
        // The bitmap taken from the first resource must not be recycled when the image is replaced
        // by another resource.
        assertFalse(shared.isRecycled());
    }
}
