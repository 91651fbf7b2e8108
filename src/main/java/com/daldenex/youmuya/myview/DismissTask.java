/*
 * Runnable, posted with a delay, that hides the loading dialog's popup window when it runs.
 */
package com.daldenex.youmuya.myview;

/**
 *自动消失需要执行的代码实现
 * 
 */
class DismissTask implements Runnable{
	/**LoadingDialog对象*/
	final LoadingDialog loadingDialog;

	/**构造方法*/
	DismissTask(LoadingDialog loadingDialog){
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void run() {
		loadingDialog.popupWindow.dismiss();
	}
	
}
