/*
 * A process-wide helper that builds Volley request queues and sends form-encoded POST requests
 * whose body comes from a parameter map. enqueue and enqueueWithTag wrap the URL, listeners,
 * params and JsonAnalyzeType in a MapRequest, which inherits AnalyzedRequest's parsing, and add it
 * to the given queue. The tagged variant sets the tag first, so parsers and listeners can see it.
 * getBaseUrl supplies the prefix for endpoint URLs.
 */
package com.daldenex.youmuya.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.daldenex.youmuya.model.NetRes;

import java.util.Map;

public class HttpManager {

	private static HttpManager instance;

	private HttpManager() {

	}

	/**
	 * Synchronized so that two threads cannot both see null and create separate instances.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	public RequestQueue getRequestQueue(Context context) {
		// Builds and starts a new queue, with its own worker threads, on every call, so callers
		// keep the queue they get back.
		return Volley.newRequestQueue(context);
	}
	
	/**
	 * The system property shop.api.url points the app at another server, such as the stand-in in
	 * stubs/.
	 */
	public static String getBaseUrl() {
		return System.getProperty("shop.api.url", "https://api.shop.example/index.php/Home/");
	}

	public void enqueue(RequestQueue requestQueue, String url,
			Response.Listener<NetRes> listener,
			Response.ErrorListener errorListener,
			Map<String, String> params, VolleyJson.JsonAnalyzeType analyzeType) {
		// Always POST, so Volley form-encodes getParams into the request body.
		requestQueue.add(new MapRequest(Request.Method.POST, url, listener,
				errorListener, params, analyzeType));
	}

	public void enqueueWithTag(RequestQueue requestQueue,
			String url, Response.Listener<NetRes> listener,
			Response.ErrorListener errorListener,
			Map<String, String> params, VolleyJson.JsonAnalyzeType analyzeType,
			Object tag) {
		MapRequest request = new MapRequest(Request.Method.POST, url,
				listener, errorListener, params, analyzeType);
		// Set before add, so the tag is already in place when parsing and delivery call getTag.
		request.setTag(tag);
		requestQueue.add(request);
	}

	class MapRequest extends AnalyzedRequest {

		/**
		 * Returned as-is by getParams, which Volley encodes into the POST body.
		 */
		Map<String, String> params;

		public MapRequest(int method, String url,
				Response.Listener<NetRes> listener,
				Response.ErrorListener errorListener,
				Map<String, String> params,
				VolleyJson.JsonAnalyzeType analyzeType) {
			super(method, url, listener, errorListener, analyzeType);
			this.params = params;
		}

		@Override
		public Map<String, String> getParams() {
			return params;
		}
	}
}
