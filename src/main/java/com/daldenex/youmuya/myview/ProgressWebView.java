/*
 * A WebView with a thin horizontal progress bar that callers drive through setProgress, which
 * hides the bar at 100. The bar is moved on each scroll so it stays at the visible top edge.
 */
package com.daldenex.youmuya.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 含进度条的WebView
 * 
 */
public class ProgressWebView extends WebView {

  private ProgressBar progressBar;

  /**
   * 构造
   * 
   * @param context
   * @param attrs
   */
  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);

    progressBar = new ProgressBar(context, null,
        android.R.attr.progressBarStyleHorizontal);
    // Full width, 5 pixels high, placed at the content origin by absolute layout params.
    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, 5, 0, 0));

    addView(progressBar);
  }

  /**
   * 设置进度
   * 
   * @param progress
   */
  public void setProgress(int progress) {
    // Any value other than 100 shows a hidden bar again, so a later lower value brings it back.
    if (progress == 100) {
      progressBar.setVisibility(View.GONE);
    } else {
      if (progressBar.getVisibility() == View.GONE) {
        progressBar.setVisibility(View.VISIBLE);
      }
      progressBar.setProgress(progress);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
    // Moving the bar by the scroll offset keeps it at the top of the visible area.
    layoutParams.x = l;
    layoutParams.y = t;
    progressBar.setLayoutParams(layoutParams);

    super.onScrollChanged(l, t, oldl, oldt);
  }
}
