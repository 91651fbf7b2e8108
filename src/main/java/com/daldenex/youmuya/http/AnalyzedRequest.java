/*
 * A Volley request that turns the raw response body into a NetRes envelope (data, status, msg) and
 * then into typed data, using a parser chosen by JsonAnalyzeType. parseNetworkResponse decodes the
 * bytes and calls parseResponse. parseResponse reads the envelope and calls analyzeData, which
 * creates the parser reflectively from VolleyJson.parserClassNames. The request tag goes to tagged
 * parsers and tagged error listeners, and deliverResult copies it onto the NetRes so listeners can
 * tell which request answered.
 */
package com.daldenex.youmuya.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.daldenex.youmuya.model.NetRes;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzedRequest extends Request {
	Response.Listener<NetRes> listener;
	Response.ErrorListener errorListener;

	VolleyJson.JsonAnalyzeType analyzeType;

	@Override
	protected void deliverResponse(Object response) {
		// Volley passes here the object that parseNetworkResponse produced.
		deliverResult((NetRes) response);
	}

	public AnalyzedRequest(int method, String url,
			Response.Listener<NetRes> listener,
			Response.ErrorListener errorListener,
			VolleyJson.JsonAnalyzeType analyzeType) {
		super(method, url, errorListener);
		this.listener = listener;
		this.errorListener = errorListener;
		this.analyzeType = analyzeType;
	}

	@Override
	protected Response<NetRes> parseNetworkResponse(
			NetworkResponse response) {
		String json = null;
		try {
			// Decodes using the charset from the Content-Type header; HttpHeaderParser falls back
			// to ISO-8859-1 when the header gives none.
			json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Parse problems never become a Volley error: the request still succeeds, with a NetRes
		// whose status is 0 or whose dataObj is unset.
		return Response.success(
				parseResponse(json, analyzeType, getTag()),
				HttpHeaderParser.parseCacheHeaders(response));
	}

	public static NetRes parseResponse(String json,
			VolleyJson.JsonAnalyzeType analyzeType, Object tag) {

		NetRes netRes = new NetRes();
		// A body that could not be decoded yields null instead of a NetRes.
		if (json == null) {
			netRes = null;
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				netRes.data = VolleyJson.getStringOrNull(obj, "data");
				// A missing or null status reads as 0, so callers checking for status 1 treat such
				// replies as failures.
				netRes.status = VolleyJson.getIntOrZero(obj, "status");
				netRes.msg = VolleyJson.getStringOrNull(obj, "msg");
				analyzeData(netRes, new Gson(),
						analyzeType, tag);
			} catch (JSONException e) {
				e.printStackTrace();
				// Replaces msg with a fixed text when the envelope cannot be read; fields read
				// before the failure keep their values.
				netRes.msg = "系统错误";
			}
		}
		return netRes;
	}

	public static void analyzeData(NetRes netRes, Gson gson,
			VolleyJson.JsonAnalyzeType analyzeType, Object tag) {
		// An absent or empty data field is not parsed, which leaves dataObj unset.
		if (analyzeType == null || netRes == null || netRes.data == null
				|| "".equals(netRes.data) || VolleyJson.parserClassNames == null)
			return;
		String parserClassname = VolleyJson.parserClassNames.get(analyzeType);
		// Reflection failures are only printed, so dataObj stays unset while the request still
		// reports success.
		try {
			// parsers are inner classes, so their public constructor takes the outer VolleyJson
			Class<?> cls = Class.forName(parserClassname);
			VolleyJson.JsonParser parser = (VolleyJson.JsonParser) cls
					.getConstructors()[0].newInstance(new VolleyJson());
			if (parser instanceof VolleyJson.TaggedJsonParser) {
				VolleyJson.TaggedJsonParser taggedParser = (VolleyJson.TaggedJsonParser) parser;
				// Must happen before parse, because FavGoodsParser chooses its list type from the
				// tag.
				taggedParser.setTag(tag);
			}
			netRes.dataObj = parser.parse(netRes.data, gson);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// With no error listener the error is dropped without notice.
		if (errorListener != null) {
			if (errorListener instanceof TaggedErrorListener) {
				TaggedErrorListener taggedListener = (TaggedErrorListener) errorListener;
				// Tagged listeners receive the tag first and the error second.
				taggedListener.onTagged(getTag());
			}
			errorListener.onErrorResponse(error);
		}
	}

	protected void deliverResult(NetRes response) {
		// Copies the tag onto the result, which lets listeners read which request this was from
		// res.tag.
		response.tag = getTag();
		listener.onResponse(response);
	}

	/**
	 * An error listener that also receives the request tag, just before onErrorResponse.
	 */
	public interface TaggedErrorListener extends Response.ErrorListener {
		public void onTagged(Object obj);
	}
}
