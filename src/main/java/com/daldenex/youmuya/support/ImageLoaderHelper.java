/*
 * Holds one process-wide Universal Image Loader and two display option sets that are built lazily.
 * On its first call, getImageLoader sets the loader up with a disk cache under imageDir, a
 * weak-reference memory cache, three threads and last-in-first-out task order. Later calls return
 * the same loader and ignore their context. The getters are synchronized static methods, so each
 * lazy object is built once even with concurrent callers.
 */
package com.daldenex.youmuya.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.daldenex.youmuya.R;

import java.io.File;

/**
 * 图片加载类
 */
public class ImageLoaderHelper {
	/**
	 * Each option getter builds and keeps its own options.
	 */
	private static DisplayImageOptions displayOptions;
	private static DisplayImageOptions rgb565Options;

	@SuppressWarnings("unused")
	private static ImageLoaderHelper instance;
	private static ImageLoader imageLoader;
	/**
	 * Disk cache directory on external storage, in the same root folder as PictureUtil's temp
	 * directory.
	 */
	public static final File imageDir = new File(
			Environment.getExternalStorageDirectory() + "/mbxx/Image/");

	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	private ImageLoaderHelper() {
		super();
	}

	public synchronized static DisplayImageOptions getDefaultOptions() {
		if (displayOptions == null) {
			// One placeholder drawable is used while loading, for an empty URI and on failure;
			// images are cached in memory and on disk.
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
					.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
					.cacheInMemory(true).cacheOnDisk(true).build();
		}
		return displayOptions;
	}
	public synchronized static DisplayImageOptions getRgb565Options() {
		if (rgb565Options == null) {
			// Same as the default options, except that bitmaps decode as RGB_565, which has no
			// alpha and takes two bytes per pixel instead of four.
			rgb565Options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
					.showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
					.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return rgb565Options;
	}
	
	public synchronized static ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			// ImageLoader.getInstance returns the library's singleton. The null check ensures init
			// runs once, and the application context is passed so the loader does not hold the
			// caller's activity.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(createImageLoaderConfig(imageDir, context
					.getApplicationContext()));
		}
		return imageLoader;
	}

	private static ImageLoaderConfiguration createImageLoaderConfig(
			File imageDir, Context context) {
		// With LIFO order the most recently queued loads run first. Cached file names come from
		// the MD5 of each image URI.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCacheSize(6291456)
				.diskCache(new UnlimitedDiskCache(imageDir,
						null,
						new Md5FileNameGenerator()))
				.memoryCache(new WeakMemoryCache());
		return builder.build();
	}
}
