/*
 * A type token that captures ArrayList<GoodsType> so GoodsTypeParser can Gson-decode its list; the
 * parser argument is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.GoodsType;

import java.util.ArrayList;

class GoodsTypeListToken extends TypeToken<ArrayList<GoodsType>> {

	final VolleyJson.GoodsTypeParser parser;

	GoodsTypeListToken(VolleyJson.GoodsTypeParser parser) {
		this.parser = parser;
	}

}
