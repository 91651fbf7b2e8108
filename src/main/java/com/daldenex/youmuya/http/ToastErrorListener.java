/*
 * Reports any Volley failure by toasting the shared network-error string, and does nothing when it
 * was built with a null context.
 */
package com.daldenex.youmuya.http;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;

public class ToastErrorListener implements Response.ErrorListener {

	Context context;

	public ToastErrorListener (Context context) {
		this.context = context;
	}
	@Override
	public void onErrorResponse(VolleyError e) {
		// A null context skips the toast, so this listener can still be passed when no screen is
		// available.
		if(context != null){
			Toast.makeText(context, R.string.net_error, 1000).show();
		}
	}
}
