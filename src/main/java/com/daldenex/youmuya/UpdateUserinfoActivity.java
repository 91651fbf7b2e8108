/*
 * Edits the signed-in user's nickname and avatar. Tapping the avatar opens a bottom sheet, and
 * AvatarPickListener turns the choice into a camera capture or an album pick; onActivityResult
 * sends either result through cropping and previews the cropped file. Saving either posts the
 * nickname directly to the user info endpoint or, when a picture was picked, first uploads it
 * through the media service, and UploadResultListener then calls updateUserinfo with the returned
 * URL. UserUpdateResponseListener writes the accepted values into the saved session user and
 * closes the screen; the error listeners only show a message.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.android.volley.Response;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.PictureUtil;
import com.daldenex.youmuya.wxapi.BottomMenuPopup;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class UpdateUserinfoActivity extends BaseActivity {

    public static final String UPDATE_USERINFO_URL = HttpManager.getBaseUrl() + "User/setuserinfo";

    @Override protected int getLayoutId() {
        return R.layout.activity_update_userinfo;
    }
    Userinfo userinfo;
    ImageView avatarView;
    EditText nameInput;
    BottomMenuPopup actionSheet;
    InputMethodManager inputMethodManager;

    @Override protected void findViews() {
        avatarView = (ImageView) findViewById(R.id.ivHead);
        nameInput = (EditText) findViewById(R.id.etUserName);
        actionSheet = new BottomMenuPopup(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        createLoadingView();
    }

    @Override protected void parseIntent(Intent intent) {
    }

    @Override protected void initState() {
        // Keys 0, 1 and 2 must match the indices AvatarPickListener switches on: camera, album and
        // cancel.
        sheetItems = new HashMap<Integer, String>();
        sheetItems.put(0, getResources().getString(R.string.photo));
        sheetItems.put(1, getResources().getString(R.string.photo_album));
        sheetItems.put(2, getResources().getString(R.string.cancel));
        userinfo = LoginSession.getCurrentUser(this);
        // avatarUrl starts as the current image, so a save without a new upload writes the same
        // URL back into the session user.
        avatarUrl = userinfo.userimg;
    }

    @Override protected void bindData() {
        actionSheet.initView();
        actionSheet.setItems(sheetItems);
        actionSheet.setOnMenuItemClickListener(actionSheetListener);

        ImageLoaderHelper.getImageLoader(this).displayImage(userinfo.userimg, avatarView,
                ImageLoaderHelper.getDefaultOptions());
        nameInput.setText(userinfo.nickname);
    }

    Map<Integer, String> sheetItems;
    BottomMenuPopup.OnMenuItemClickListener actionSheetListener = new AvatarPickListener(this);

    UploadListener uploadListener = new UploadResultListener(this);
    Response.Listener<NetRes> updateResponseListener = new UserUpdateResponseListener(this);
    Response.ErrorListener errorListener = new UserUpdateErrorListener(this);

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSend:
                // An empty nickname stops the save before any dialog is shown or request is sent.
                if (nameInput.getText() == null ||
                        nameInput.getText().length() == 0) {
                    Toast.makeText(this, "请输入昵称", 1000).show();
                    return;
                }
                // Without a picked file only the nickname can change. An unchanged nickname closes
                // the screen without sending a request.
                if (pickedFile == null) {
                    loadingView.show("正在请求");
                    if (nameInput.getText().toString().equals(userinfo.nickname)) {
                        finish();
                        return;
                    }
                    updateUserinfo(userinfo.id, nameInput.getText().toString(), userinfo.userimg);
                } else {
                    loadingView.show("正在上传图片");
                    // With a picked file the upload runs first; the user info request is sent only
                    // from UploadResultListener once the upload completes.
                    uploadAvatar(pickedFile);
                }
                break;
            case R.id.ivHead:
                inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                actionSheet.show(getWindow().getDecorView());
                break;
        }
    }

    File pickedFile;
    String avatarUrl;
    /**
     * Request codes come from PictureUtil. The camera and album branches both replace pickedFile
     * with the file returned by cropImage, and the crop branch only previews it, so the save
     * uploads the file that cropping produced.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // taken with the camera
            case PictureUtil.REQUEST_CAMERA: {
                // Whether to crop depends only on the camera target file existing; resultCode is
                // never consulted.
                if (pickedFile != null && pickedFile.exists()) {
                    pickedFile = PictureUtil.cropImage(this, Uri.fromFile(pickedFile));
                }
            }
            break;
            // picked from the album
            case PictureUtil.REQUEST_PICK: {
                // Without result data, the previous pickedFile is kept.
                if (data == null) {
                    break;
                }
                String path = PictureUtil.getImagePath(this, data);
                File tempFile = new File(path);
                // The picked image is cropped only if its resolved path names an existing file.
                if (tempFile.exists()) {
                    pickedFile = PictureUtil.cropImage(this, Uri.fromFile(tempFile));
                }
            }
            break;
            // cropped
            case PictureUtil.REQUEST_CROP: {
                if (pickedFile != null && pickedFile.exists()) {
                    String url = "file://" + pickedFile.getPath();
                    ImageLoaderHelper.getImageLoader(this).displayImage(url, avatarView,
                            ImageLoaderHelper.getDefaultOptions());
                }
            }
        }
    }

    /**
     * If the media service is missing, the save fails at once with a two-second message. Otherwise
     * the upload runs asynchronously and its outcome arrives in uploadListener.
     */
    public void uploadAvatar(File file) {
        MediaService service = AlibabaSDK.getService(MediaService.class);
        if (service == null) {
            loadingView.showAndDismissLater("上传图片失败", 2000L);
            return;
        }
        Date date = new Date(System.currentTimeMillis());
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        UploadOptions.Builder builder = new UploadOptions.Builder();
        // Uploads go into a directory named after the current local date as eight digits: year,
        // month, day.
        builder.dir(format.format(date));
        service.upload(file, "youmuyahead", builder.build(), uploadListener);
    }

    /**
     * Posts the nickname, image URL and uid. The same updateResponseListener and errorListener
     * handle the reply for both the direct path and the post-upload path.
     */
    public void updateUserinfo(int uid, String nickname, String userUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickname);
        map.put("userimg", userUrl);
        map.put("uid", uid + "");
        apiClient.enqueue(requestQueue, UPDATE_USERINFO_URL, updateResponseListener, errorListener,
                map, VolleyJson.JsonAnalyzeType.Null);
    }

}
