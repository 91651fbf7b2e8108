/*
 * A ViewPager that takes every touch gesture for itself, stops its parent from intercepting drags,
 * and reports a tap on the current page to an optional listener. A tap is an up event at exactly
 * the coordinates of the down event.
 */
package com.daldenex.youmuya.myview;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**轮播控件 */
public class ChildViewPager extends ViewPager {
  /** 监听手指滑动 */
  PointF downPoint = new PointF(); 
  /** 监听手指滑动 */
  PointF currentPoint = new PointF();
  /** 点击监听 */
  OnSingleTouchListener touchListener;
	
  /**
   * 构造方法
   * @param context
   * @param attrs
   */
  public ChildViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 设置点击监听
   * @param onSingleTouchListener
   */
  public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
    this.touchListener = onSingleTouchListener;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Returning true sends every gesture to onTouchEvent, even gestures that start on child views.
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    currentPoint.x = event.getX();  
    currentPoint.y = event.getY();  

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
		downPoint.x = event.getX();  
		downPoint.y = event.getY();  
		
		// Stops an enclosing scroller from taking over the gesture.
		getParent().requestDisallowInterceptTouchEvent(true);  
    }  
    if (event.getAction() ==  MotionEvent.ACTION_MOVE) {
		getParent().requestDisallowInterceptTouchEvent(true);
    }  

    // Any movement between down and up, even one pixel, means this is not a tap; e.g. down at
    // (10,20) and up at (10,21) falls through to paging.
    if (event.getAction() == MotionEvent.ACTION_UP && downPoint.x == currentPoint.x&& downPoint.y == currentPoint.y) {
      notifySingleTouch();
      return true;  //优先响应单击事件
    }
    return super.onTouchEvent(event);  
  }

  /**
   * 响应点击
   */
  public void notifySingleTouch() {
    if (touchListener != null) {
      int position = getCurrentItem();
      touchListener.onSingleTouch(position);
    }
  }
  /**点击监听接口*/
  public interface OnSingleTouchListener {
    /**
     * 点击
     * position  当前点击的位置
     */
    public void onSingleTouch(int position);
  }
}
