/*
 * Links each JsonAnalyzeType to a parser that turns a response's data field into typed objects,
 * mostly Gson-decoded lists chosen through the TypeToken subclasses. AnalyzedRequest looks up the
 * parser's binary name in parserClassNames and builds it reflectively, with a fresh VolleyJson as
 * its enclosing instance. It passes the request tag to any TaggedJsonParser and then calls parse.
 * Several parsers split one object into several arrays and return them in a List<Object> in a
 * fixed order. The class also holds null-tolerant JSON read helpers.
 */
package com.daldenex.youmuya.http;

import com.google.gson.Gson;
import com.daldenex.youmuya.model.Comment;
import com.daldenex.youmuya.model.Userinfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyJson {

	public enum JsonAnalyzeType {
		/**
		 * Every constant used for a request needs a matching entry in parserClassNames below,
		 * because analyzeData finds its parser only through that map.
		 */
		Null, Map, StringList, login, ChoiceList, Strategy, GoodsList, GoodsType, favgoods, Comment, sendComment, Search, ymyactive
	}

	// binary names of the parser classes, instantiated by reflection in AnalyzedRequest
	public static Map<JsonAnalyzeType, String> parserClassNames = new HashMap<JsonAnalyzeType, String>();
	static {
		// "$" joins the outer and inner names because that is the binary name Class.forName
		// expects for a nested class, for example com.daldenex.youmuya.http.VolleyJson$NullParser.
		parserClassNames.put(JsonAnalyzeType.Null,
				VolleyJson.class.getName() + "$"
						+ NullParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.Map,
				VolleyJson.class.getName() + "$"
						+ MapParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.StringList,
				VolleyJson.class.getName() + "$"
						+ StringListParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.ChoiceList,
				VolleyJson.class.getName() + "$"
						+ ChoiceListParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.Strategy,
				VolleyJson.class.getName() + "$"
						+ StrategyParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.GoodsList,
				VolleyJson.class.getName() + "$"
						+ GoodsListParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.GoodsType,
				VolleyJson.class.getName() + "$"
						+ GoodsTypeParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.login,
				VolleyJson.class.getName() + "$"
						+ LoginParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.favgoods,
				VolleyJson.class.getName() + "$"
						+ FavGoodsParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.Comment,
				VolleyJson.class.getName() + "$"
						+ CommentParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.sendComment,
				VolleyJson.class.getName() + "$"
						+ SendCommentParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.Search,
				VolleyJson.class.getName() + "$"
						+ SearchParser.class.getSimpleName());
		parserClassNames.put(JsonAnalyzeType.ymyactive,
				VolleyJson.class.getName() + "$"
						+ YmyActiveParser.class.getSimpleName());
	}

	public static String getStringOrNull(JSONObject obj, String key)
			throws JSONException {
		// isNull is true both for a missing key and for a JSON null, so both return null. Other
		// values come back as their string form, so a nested object or array arrives as JSON text
		// that a parser can read a second time.
		return obj.isNull(key) ? null : obj.getString(key);
	}

	public static int getIntOrZero(JSONObject obj, String key)
			throws JSONException {
		// A missing or null value gives 0. getInt also accepts numeric strings such as "1" and
		// throws JSONException for anything else that is not a number.
		return obj.isNull(key) ? 0 : obj.getInt(key);
	}

	public Map<String, String> parseMap(String json) {
		Map<String, String> map = null;
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> iterator = obj.keys();
			map = new HashMap<String, String>();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Null-valued keys are skipped, so they are absent from the map rather than mapped
				// to null, and every kept value becomes a string.
				if (!obj.isNull(key)) {
					map.put(key, obj.getString(key));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed input returns null rather than a partial map.
			map = null;
		}
		return map;
	}

	public interface JsonParser {
		/**
		 * Receives the raw data-field text and returns the object that listeners then find in
		 * NetRes.dataObj.
		 */
		public Object parse(String json, Gson gson);
	}

	public interface TaggedJsonParser extends JsonParser {
		/**
		 * Called before parse when the parser needs the request tag to choose its result type.
		 */
		public void setTag(Object obj);
	}

	/**
	 * An inner class, so it can call parseMap on its enclosing VolleyJson.
	 */
	public class MapParser implements JsonParser {

		@Override
		public Object parse(String json, Gson gson) {
			return parseMap(json);
		}
	}

	public class StringListParser implements JsonParser {

		@Override
		public Object parse(String json, Gson gson) {
			// The token is built on every call, and its parser argument is only stored.
			return gson.fromJson(json, new StringListToken(this).getType());
		}
	}

	public class ChoiceListParser implements JsonParser {

		@Override
		public Object parse(String json, Gson gson) {
			String activeJson = null;
			String choiceJson = null;
			try {
				JSONObject jsonObj = new JSONObject(json);
				activeJson = getStringOrNull(jsonObj, "active");
				choiceJson = getStringOrNull(jsonObj, "choice");
			} catch (JSONException e) {
				// Invalid JSON leaves both strings null, which yields an empty list.
				e.printStackTrace();
			}
			// The Active list comes first and the Choice list second, but a missing key drops that
			// entry and shifts the positions. For example, when only "choice" is present, the
			// result has one element, the Choice list, at index 0.
			List<Object> options = new ArrayList<Object>();
			if (activeJson != null)
				options.add(gson.fromJson(activeJson, new ActiveListToken(this).getType()));
			if (choiceJson != null)
				options.add(gson.fromJson(choiceJson, new ChoiceListToken(this).getType()));
			return options;
		}
	}

	public class NullParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			// Used when the caller needs only status and msg, so dataObj stays null.
			return null;
		}
	}

	public class LoginParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			// The whole data field is decoded as a single Userinfo object, not as a list.
			return gson.fromJson(json, Userinfo.class);
		}
	}

	public class StrategyParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			return gson.fromJson(json, new StrategyListToken(this).getType());
		}
	}

	public class SearchParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			String raider = null;
			String single = null;
			try {
				JSONObject obj = new JSONObject(json);
				raider = VolleyJson.getStringOrNull(obj, "raider");
				single = VolleyJson.getStringOrNull(obj, "single");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Strategies from "raider" come before goods from "single". As in ChoiceListParser, a
			// missing key moves the remaining list to index 0.
			List<Object> data = new ArrayList<Object>();
			if (raider != null)
				data.add(gson.fromJson(raider, new RaiderStrategyListToken(this).getType()));
			if (single != null)
				data.add(gson.fromJson(single, new SingleGoodsListToken(this).getType()));
			return data;
		}
	}

	public class GoodsTypeParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			return gson.fromJson(json, new GoodsTypeListToken(this).getType());
		}
	}

	public class GoodsListParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			String goods = null;
			String nextupdate = null;
			try {
				JSONObject obj = new JSONObject(json);
				// The goods array is read from the "show" key.
				goods = VolleyJson.getStringOrNull(obj, "show");
				nextupdate = VolleyJson.getStringOrNull(obj, "nextupdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When both keys are present, element 0 is the goods list and element 1 is the
			// nextupdate string as raw text; if "show" is missing, the string moves to index 0.
			List<Object> data = new ArrayList<Object>();
			if (goods != null)
				data.add(gson.fromJson(goods, new ShowGoodsListToken(this).getType()));
			if (nextupdate != null)
				data.add(nextupdate);
			return data;
		}
	}


	public class CommentParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			return gson.fromJson(json, new CommentListToken(this).getType());
		}
	}

	public class SendCommentParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			// Decodes one Comment object rather than a list.
			return gson.fromJson(json, Comment.class);
		}
	}

	public class FavGoodsParser implements TaggedJsonParser {
		/**
		 * Set through setTag before parse. It holds the ctype value that FavoritesFragment sent, 1
		 * or 2.
		 */
		Object tag;

		@Override
		public Object parse(String json, Gson gson) {
			Type token = null;
			// Tag 1 decodes a goods list, and any other integer, such as 2, decodes a strategy
			// list, so the tag must be an Integer.
			if ((Integer) tag == 1) {
				token = new FavGoodsListToken(this).getType();
				return gson.fromJson(json, token);
			} else {
				token = new FavStrategyListToken(this).getType();
				return gson.fromJson(json, token);
			}
		}

		@Override
		public void setTag(Object obj) {
			tag = obj;
		}
	}

	public class YmyActiveParser implements JsonParser {
		@Override
		public Object parse(String json, Gson gson) {
			String ymy = null;
			JSONObject obj;
			try {
				obj = new JSONObject(json);
				// Only the "youmuya" array is decoded; all other keys are ignored.
				ymy = VolleyJson.getStringOrNull(obj, "youmuya");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return gson.fromJson(ymy, new YmyStrategyListToken(this).getType());
		}
	}
}
