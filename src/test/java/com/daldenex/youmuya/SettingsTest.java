/*
 * Tests the settings screen and the profile editor. editor signs in a user under the given key,
 * opens UpdateUserinfoActivity and checks that the nickname field is prefilled. The tests then
 * change the nickname or photo and wait for the editor to finish once the server has answered.
 * MediaScanner is registered under MediaStore.AUTHORITY so the camera path in PictureUtil receives
 * a content URI without a real media store.
 */
package com.daldenex.youmuya;

import static com.daldenex.youmuya.AppTestSupport.texts;
import static com.daldenex.youmuya.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.PictureUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() {
        AppTestSupport.server();
    }

    @Test
    public void settingsOpenProfileAndAboutAndLogOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sign-in goes into the shared application, so the SettingActiviy opened next sees the
        // user.
        AppTestSupport.signIn(main.getApplication(), "settings-user");
        SettingActiviy settings = Robolectric.buildActivity(SettingActiviy.class).setup().get();
        settings.findViewById(R.id.rlUserSetting).performClick();
        // The user row opens the profile editor.
        assertEquals(UpdateUserinfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rlAboutSetting).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The about screen must show exactly these texts, in this order.
        assertEquals(List.of("返回", "关于", "有木丫 1.0"), texts(aboutScreen.getWindow().getDecorView()));

        settings.findViewById(R.id.btnLoginOut).performClick();
        assertFalse(LoginSession.isLoggedIn(settings));
        assertNull(settings.application.userinfo);
        // Logging out clears both the flag and the user and closes main and settings, and the last
        // broadcast asks for page 0.
        assertTrue(main.isFinishing() && settings.isFinishing());
        List<Intent> broadcasts = shadowOf(settings.getApplication()).getBroadcastIntents();
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("ChangePage", -1));
    }

    UpdateUserinfoActivity editor(String key) {
        // The unstarted MainActivity only supplies the application to sign into.
        Userinfo user = AppTestSupport.signIn(Robolectric.buildActivity(MainActivity.class).get().getApplication(), key);
        UpdateUserinfoActivity editor = Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().visible().get();
        assertEquals(user.nickname, editor.nameInput.getText().toString());
        return editor;
    }

    @Test
    public void emptyOrUnchangedNicknameSendsNothing() {
        UpdateUserinfoActivity editor = editor("same-name");
        editor.nameInput.setText("");
        editor.findViewById(R.id.btnSend).performClick();
        // An empty nickname shows a toast and keeps the editor open.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.nameInput.setText("same-name");
        editor.findViewById(R.id.btnSend).performClick();
        // An unchanged nickname finishes the editor at once, with no waitFor, because no request
        // is awaited.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void newNicknameIsSavedOnServerAndDevice() {
        UpdateUserinfoActivity editor = editor("renamer");
        editor.nameInput.setText("新昵称");
        editor.findViewById(R.id.btnSend).performClick();
        // A new nickname goes to the server first, and the editor finishes only after the answer
        // arrives.
        waitFor("the update", editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", LoginSession.loadUser(editor).nickname);
        // Signing in again on the server with the same key must return the new nickname, which
        // shows the change was stored there too.
        assertTrue(AppTestSupport.post("user/thirdLogin", "source=2&key=renamer").contains("\"nickname\":\"新昵称\""));
    }

    /** The device's media scanner, which turns the camera's file URI into a content URI. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Returns the same fixed image URI for every call, whatever method is requested; all other
         * operations return empty results.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraThumbnailIsSavedWholeOrNotAtAll() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // startCamera returns the file that the thumbnail is later written into.
        File photo = PictureUtil.startCamera(activity);
        Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent result = new Intent().putExtra("data", thumbnail);
        // saveThumbnail writes the "data" bitmap into that file as PNG and returns its path, and
        // the file length must equal the PNG compressed here.
        assertEquals(photo.toString(), PictureUtil.saveThumbnail(result));
        assertEquals(png.size(), photo.length());

        // Deleting the file and its directory leaves nowhere to write, so saveThumbnail must
        // return null rather than a partial file.
        for (File file : photo.getParentFile().listFiles()) {
            file.delete();
        }
        photo.getParentFile().delete();
        assertNull(PictureUtil.saveThumbnail(result));
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndShownOnMe() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        UpdateUserinfoActivity editor = editor("photographer");
        editor.findViewById(R.id.ivHead).performClick();
        PopupWindow menu = AppTestSupport.field(editor.actionSheet, "popup");
        assertTrue(menu.isShowing());
        ListView items = AppTestSupport.field(editor.actionSheet, "menuList");
        // The first action-sheet item starts a camera capture.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(editor).getNextStartedActivity().getAction());
        // With no intent data, getImagePath falls back to the editor's pickedFile.
        assertEquals(editor.pickedFile.toString(), PictureUtil.getImagePath(editor, null));
        // The menu closes after a delay of no more than one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(menu.isShowing());

        // Three bytes are written into pickedFile, and result code 168 must then start a crop
        // request.
        Files.write(editor.pickedFile.toPath(), new byte[] {1, 2, 3});
        editor.onActivityResult(168, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(editor).getNextStartedActivity().getAction());
        // A 40x24 PNG is written into pickedFile, and result code 170 accepts it as the new head
        // image.
        BufferedImage photo = new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(photo, "png", editor.pickedFile);
        editor.onActivityResult(170, Activity.RESULT_OK, null);

        editor.findViewById(R.id.btnSend).performClick();
        // Sending uploads the image and updates the profile, and the stored image URL must contain
        // youmuyahead.
        waitFor("the upload and update", editor::isFinishing);
        String url = LoginSession.loadUser(editor).userimg;
        assertTrue(url, url.contains("youmuyahead"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.ivTabMe).performClick();
        // The Me header loads the avatar asynchronously, and the check passes once a 40-pixel-wide
        // bitmap is shown, matching the uploaded image.
        waitFor("the new avatar on the Me header", () -> {
            ImageView head = (ImageView) main.findViewById(R.id.ivHead);
            return head != null && head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40;
        });
    }
}
