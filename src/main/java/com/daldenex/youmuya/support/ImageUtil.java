/*
 * Bitmap helpers: decode files at a reduced size, turn images by their EXIF orientation,
 * recompress under a size budget, check for a GIF header, and convert dp to pixels and read screen
 * metrics. decodeSampledBitmap is the main path. It reads the bounds only, picks a sample size
 * with calculateInSampleSize, decodes as RGB_565, then calls rotateBitmap, which uses
 * readExifRotation. The show and decode wrappers sit on that path, and the compression methods are
 * instance methods reached through the eagerly built singleton.
 */
package com.daldenex.youmuya.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class ImageUtil {
	private static final ImageUtil instance = new ImageUtil();
	public static ImageUtil getInstance() {
		return instance;
	}
	public static Bitmap decodeSampledBitmap(int imgWidth, int imgHeight,String pathName){
		Bitmap bitmap = null;
		File file = new File(pathName);
		// A missing file gives null. The first decode only fills outWidth and outHeight.
		if(pathName != null && file.exists()){
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// 不解码图片，仅仅计算图片的长宽但是返回的bitmap是空的
			BitmapFactory.decodeFile(pathName,options);
			// Must be reset, or the second decode would also return no bitmap.
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = calculateInSampleSize(options.outWidth,options.outHeight,imgWidth,imgHeight);
			bitmap = BitmapFactory.decodeFile(pathName, options);
		    bitmap = rotateBitmap(bitmap, pathName);
		}
		return bitmap;
	}
	
	/**
	 * Example: a 4000x3000 image requested at 1000x1000 gives heightRatio 3 and widthRatio 4, and
	 * the smaller, 3, is used. A ratio can round to 0, e.g. width 400 against 1000; BitmapFactory
	 * treats any value below 1 as 1.
	 */
	public static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {		
		int inSampleSize = 1;
		if (outHeight > reqHeight || outWidth > reqWidth) {		
			final int heightRatio = Math.round((float) outHeight / (float) reqHeight);		
			final int widthRatio = Math.round((float) outWidth / (float) reqWidth);		
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;		
		}		
		return inSampleSize;		
	}
	
	public Bitmap recompressBitmap(
			Bitmap bitmap,int kb){
		ByteArrayInputStream bais;
		Bitmap finalBitmap;
		bais = new ByteArrayInputStream(
                compressToStream(bitmap, kb).toByteArray());
		// Decodes the compressed bytes into a new bitmap; this gives the same result as
		// recompressToBitmap.
		finalBitmap = BitmapFactory.decodeStream(bais, null, null);
		return finalBitmap;
 	}

	// lowers the JPEG quality in steps of 10 until the result fits into kb kilobytes
	public ByteArrayOutputStream compressToStream(Bitmap bitmap,int kb){
		ByteArrayOutputStream baos = null;
		// A null bitmap gives a null stream. The first pass at quality 100 only measures the size;
		// the limit is kb * 1024 bytes, e.g. 102400 for kb 100. The loop stops after the pass at
		// quality 10 even if the result is still too large.
		if (bitmap != null) {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int quality = 100;
			while (( baos.toByteArray().length) > kb * 1024) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 10;
				if (quality <= 0) {
					break;
				}
			}
		}
		return baos;
	}
	public Bitmap recompressToBitmap(Bitmap bitmap,int kb){
		final ByteArrayOutputStream bitmapStream = compressToStream(bitmap, kb);
		return BitmapFactory.decodeStream(new ByteArrayInputStream(
				bitmapStream.toByteArray()), null, null);
	}
	
	
	
	public static float dipToPx(Context context,int size){
		// Example: 1 dp at density 3.0 gives 3.0 px; callers truncate it to int.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
	}
	
	public static float dipToPx(Resources res,int size){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,res.getDisplayMetrics());
	}

	/**
	 * 判断文件是否gif
	 */
	public static boolean isGif(String filePath){
		FileInputStream fis = null;
		try {	
			fis = new FileInputStream(filePath);
			byte[] byteGif = new byte[3];
			// The first three bytes, read as UTF-8, must equal "gif" or "GIF". A short file leaves
			// zero bytes that never match, and any open or read error gives false. The stream is
			// closed in finally.
			fis.read(byteGif);
			String gif = new String(byteGif,"utf-8");
			if(gif.equals("gif") || gif.equals("GIF"))
				return true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}finally{
			if(fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return false;
	}
	public static int readExifRotation(String path){
		try {
			ExifInterface orientationInterface = new ExifInterface(path);
			int orientation = orientationInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
			// Only the plain and rotated orientations map to degrees; mirrored, undefined or
			// unreadable tags give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				return 0;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 根据当前图片旋转角度旋转位图
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap ,String pathName){
		if(bitmap == null)
			return null;
		int degree = readExifRotation(pathName);
		Matrix matrix = new Matrix();
		// Turns the image about its centre; for 90 or 270 degrees createBitmap returns a bitmap
		// with width and height swapped.
		matrix.setRotate(degree, bitmap.getWidth()/2.0f, bitmap.getHeight()/2.0f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
	}
	public static void showRotatedBitmap(Bitmap sampleBitmap,String pathName,ImageView iv){
		// A null bitmap leaves the ImageView unchanged.
		if(sampleBitmap == null)
			return;
		Bitmap rotated = rotateBitmap(sampleBitmap, pathName);
		iv.setImageBitmap(rotated);
	}
	public static void showSampledBitmap(int imgWidth, int imgHeight,String pathName,ImageView iv){
		Bitmap rotated = decodeSampledRotated(imgWidth, imgHeight, pathName);
		// The ImageView is only changed when the decode succeeds.
		if(rotated != null)
			iv.setImageBitmap(rotated);
	}
	public static Bitmap decodeSampledRotated(int imgWidth, int imgHeight,String pathName){
		// decodeSampledBitmap has already turned it by its EXIF tag.
		return decodeSampledBitmap(imgWidth, imgHeight, pathName);
	}
	/**
	 * 打印内存信息
	 */
	public static void logAvailableMemory(Context context){
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo  = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo );
		// availMem is in bytes and goes to standard output.
		long availMem = memoryInfo.availMem;
		System.out.println("MEM_UNUSED"+availMem+"-----------------------");		
	}
	public static int getScreenHeight(Context context){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Both screen methods read the default display of the window service.
		return wm.getDefaultDisplay().getHeight();		
	}
	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();		
	}
	public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
