/*
 * Starts the system camera, gallery picker and crop screen for results, and gives each output a
 * new MD5-named file under a temp directory on external storage. The three request codes let the
 * caller's onActivityResult tell the results apart. startCamera keeps its file in the static
 * currentFile. getImagePath falls back to that file when a result has no intent, and saveThumbnail
 * writes to it, so startCamera must run before either. The crop size is static state set by
 * setCropSize and read by cropImage, and 800 is used for any side still at 0.
 */
package com.daldenex.youmuya.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.daldenex.youmuya.MengApplication;
import com.daldenex.youmuya.model.Userinfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Random;

public class PictureUtil {
	public static final int REQUEST_CAMERA = 168;
	public static final int REQUEST_PICK = 169;
	public static final int REQUEST_CROP = 170;
	private static final String TAG = "PictureActivityUtil";
	private static final File TEMP_DIR = new File(
			Environment.getExternalStorageDirectory() + "/mbxx/Camera_temp/");
	/**
	 * Shared by all callers; each startCamera call replaces it, and cropImage leaves it alone.
	 */
	private static File currentFile;

	public static File getCurrentFile() {
		return currentFile;
	}

	public static synchronized File createTempFile(boolean needCreated,
			Activity activity) {
		// Directory or file creation errors are only printed. The name is the MD5 of time in ms,
		// user id (0 with no user), fixed text and a random number. With needCreated false only
		// the name is reserved, because the camera and crop screens write the file themselves.
		if (!TEMP_DIR.exists()) {
			TEMP_DIR.mkdirs();
		}
		Random rnd = new Random();
		int userId = 0;
		// Requires the activity's application to be MengApplication.
		Userinfo userinfo = ((MengApplication) activity.getApplication()).userinfo;
		if (userinfo != null)
			userId = userinfo.id;
		String randomCode = String.valueOf(new Date().getTime()) + userId + "mengbaoxiuxiu"
				+ rnd.nextInt(99999999);
		randomCode = Md5Util.md5(randomCode);
		File tempFile = new File(TEMP_DIR, randomCode);
		if (!tempFile.exists() && needCreated) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return tempFile;
	}

	private static int cropWidth, cropHeight;

	/**
	 * 设置裁剪图片的大小
	 */
	public static void setCropSize(int cropWidth, int cropHeight) {
		PictureUtil.cropWidth = cropWidth;
		PictureUtil.cropHeight = cropHeight;
	}

	/**
	 * 调用系统相机
	 */
	public static File startCamera(Activity activity) {

		// Create an image file name
		File file = currentFile = createTempFile(false, activity);
		// EXTRA_OUTPUT asks the camera to write the full picture to the file. With no camera app a
		// toast is shown, but the unused file is still returned and stays in currentFile.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(activity, "\ufffd\ufffd\u0221\u037c\u01ac\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_LONG).show();
		}
		return file;
	}

	/**
	 * 调用系统图库
	 */
	public static void pickImage(Context context) {
		// The context must be an Activity for the cast; with no picker app only a stack trace is
		// printed.
		try {
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			((Activity) context).startActivityForResult(pickIntent,
					REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用系统裁剪图片
	 */
	public static File cropImage(Activity activity, Uri uri) {
		File cropFile = createTempFile(false, activity);
		try {
			// Asks for a 1:1 crop at the setCropSize size or 800x800. The result is written to
			// cropFile, not returned in the intent, and any exception is logged while cropFile is
			// still returned.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", cropWidth != 0 ? cropWidth : 800);
			intent.putExtra("outputY", cropHeight != 0 ? cropHeight : 800);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
					.toString());
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (Exception e) {
			Log.e(TAG, "\ufffd\u00fc\ufffd:" + e.toString());
		}
		return cropFile;

	}

	public static String getImagePath(Activity activity, Intent data) {
		// A null intent is taken as a camera result, so the path of currentFile is returned.
		if (data == null) {
			return getCurrentFile().toString();
		}
		Uri uri = data.getData();
		if (uri == null) {
			// With no data URI, the intent's action string is parsed as the URI.
			uri = Uri.parse(data.getAction());
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		// Reads the MediaStore DATA column; managedQuery hands the cursor to the activity to
		// manage. No rows gives "".
		Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (cursor.moveToFirst()) {
			return cursor.getString(column_index);
		}
		return "";
	}

	public static String saveThumbnail(Intent data) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads the Bitmap in the result's "data" extra; the first PNG pass at 100 only measures
		// the size.
		Bitmap thumbnailBitmap = (Bitmap) data.getExtras().get("data");
		thumbnailBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Quality drops by 10 after each JPEG pass. The check divides by 1024 with integer math,
		// so a 21,503-byte result counts as 20 KB and ends the loop.
		int quality = 100;
		// recompress as JPEG until the thumbnail is at most 20 KB
		while (baos.toByteArray().length / 1024 > 20) {
			baos.reset();
			thumbnailBitmap
					.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
		}

		byte[] buffer = baos.toByteArray();
		FileOutputStream fos = null;
		try {
			// Writes to the current file and returns that file's path, or null when it cannot be
			// written.
			fos = new FileOutputStream(PictureUtil.getCurrentFile());
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		try {
			bos.write(buffer);
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Returns the path of the same currentFile that was just written.
		return PictureUtil.getCurrentFile().toString();
	}
}
