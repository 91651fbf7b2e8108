/*
 * Dialog button listener that does nothing when its button is clicked.
 */
package com.daldenex.youmuya.model;

import android.content.DialogInterface;

/**
 * 取消点击事件
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
