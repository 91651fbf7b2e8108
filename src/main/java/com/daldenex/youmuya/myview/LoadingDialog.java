package com.daldenex.youmuya.myview;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldenex.youmuya.R;
import com.daldenex.youmuya.support.ImageUtil;

/**
 * 弹出对话框类  
 * 
 */
public class LoadingDialog {
	
	/** Activity */
 	Activity activity;
 	/** 外部显示的view */
 	View dialogView;
 	/** PopupWindow对象 */
 	PopupWindow popupWindow;
 	/** 加载图标 */
 	ImageView loadingIcon;
 	/** 通知消息 */
 	TextView promptText;
 	/** 自动消失需要执行的代码 */
 	Runnable dismissTask = new DismissTask(this);
 	
 	/**
 	 * 构造方法
 	 * @param activity
 	 */
 	public LoadingDialog(Activity activity){
 		this.activity = activity;
 		// The popup is sized MATCH_PARENT both ways, whatever the layout root declares.
 		dialogView = LayoutInflater.from(activity).inflate(R.layout.dialoglayout, null);
 		popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
 		loadingIcon = (ImageView) dialogView.findViewById(R.id.ivProgress);
 		promptText = (TextView) dialogView.findViewById(R.id.tvPrompt);
 		// Outside touches can dismiss the popup.
 		popupWindow.setOutsideTouchable(true);// 设置外部可点击
 	}
	
 	/**
 	 * 显示
 	 * @param prompt
 	 */
	public void show(String prompt) {
		showPrompt(prompt);
	}

 	/**
 	 * 显示信息一段时间后自动消失
 	 * @param prompt
 	 * @param delayMillis
 	 */
	public void showAndDismissAfter(String prompt, long delayMillis) {
		showTimed(prompt, delayMillis);
	}

 	/**
 	 * 显示信息一段事件后消失
 	 * @param prompt
 	 * @param delayMillis
 	 */
	public void showAndDismissLater(String prompt, long delayMillis) {
		// Identical to showAndDismissAfter.
		showTimed(prompt, delayMillis);
	}

 	/**
 	 * 显示提示
 	 * @param prompt
 	 */
	public void showPrompt(String prompt) {
		promptText.setText(prompt);
		// A dismissal pending from an earlier timed message would hide this prompt.
		dialogView.removeCallbacks(dismissTask);
		// The drawable of ivProgress must be an AnimationDrawable, or this throws
		// ClassCastException.
		AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();
		drawable.start();
		// Repeated calls only update the text and restart the animation; the popup is shown once.
		if(!popupWindow.isShowing()){ 
			// Dropping below the full-screen decor view would put the popup off-screen. Shifting
			// it up by the screen height brings it back to the top. For example, 1920 - 1920 = 0.
			popupWindow.showAsDropDown(activity.getWindow().getDecorView(), 0, -(ImageUtil.getScreenHeight(activity))); 
		}
	}
	
 	/**
 	 * 显示消息
 	 * @param msg
 	 * @param delayMillis
 	 */
	public void showTimed(String msg,long delayMillis){
		// Does nothing for a finishing activity, so no window is added to it.
		if (!activity.isFinishing() && activity.getWindow().getDecorView() != null) {
			promptText.setText(msg);
			if(!popupWindow.isShowing()){ 
				AnimationDrawable drawable = (AnimationDrawable) loadingIcon.getDrawable();
				drawable.start();
				popupWindow.showAsDropDown(activity.getWindow().getDecorView(), 0, -(ImageUtil.getScreenHeight(activity)));
	        }
			// An earlier pending dismissal is removed, so the popup stays for this message's delay.
			dialogView.removeCallbacks(dismissTask);
			dialogView.postDelayed(dismissTask, delayMillis);
		}
	}

	/**隐藏*/
	public void dismiss() {
		popupWindow.dismiss();
	}
 	
}
