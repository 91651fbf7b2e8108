package com.daldenex.youmuya.myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片加载时的透明度变化
 * 
 */
public class TransitionImageView extends ImageView {

	/** 当前Url */
	String currentUrl = "";
	/** 当前图片HashCode */
	public int imageHash;

	/**
	 * 构造方法
	 * @param context
	 */
	public TransitionImageView(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public TransitionImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * URL判重
	 * @param url
	 * @return
	 */
	public boolean setUrlIfChanged(String url) {
		boolean changed = false;
		// Returns true and records url when it differs. A null url makes every later call report a
		// change.
		if (currentUrl == null || !currentUrl.equals(url)) {
			changed = true;
			currentUrl = url;
		}
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// drawable must be non-null. A drawable with the same hash is set directly without a fade.
		if (imageHash == drawable.hashCode()) {
			super.setImageDrawable(drawable);
			return;
		}
		TransitionDrawable transition = null;
		imageHash = drawable.hashCode();

		Drawable oldDrawable = this.getDrawable();

		// 没有旧图片时直接显示
		if (oldDrawable == null) {
			super.setImageDrawable(drawable);
		} else {
			// 旧图片是渐变时取其目标图片
			if (oldDrawable instanceof TransitionDrawable) {
				// Fades from the end layer of an earlier transition, the image it shows once done,
				// so transitions never nest.
				oldDrawable = ((TransitionDrawable) oldDrawable).getDrawable(1);
			}

			transition = new TransitionDrawable(new Drawable[] { oldDrawable,drawable });
			super.setImageDrawable(transition);
			// Crossfade lasts 800 ms.
			transition.startTransition(800);
		}

	}
}
