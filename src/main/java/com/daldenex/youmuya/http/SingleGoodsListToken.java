/*
 * A type token that captures ArrayList<Goods> so SearchParser can Gson-decode the "single" array;
 * the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Goods;

import java.util.ArrayList;

class SingleGoodsListToken extends
		TypeToken<ArrayList<Goods>> {
	final VolleyJson.SearchParser parser;

	SingleGoodsListToken(VolleyJson.SearchParser parser) {
		this.parser = parser;
	}
}
