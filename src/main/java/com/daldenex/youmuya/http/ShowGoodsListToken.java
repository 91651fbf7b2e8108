/*
 * A type token that captures ArrayList<Goods> so GoodsListParser can Gson-decode the "show" array;
 * the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Goods;

import java.util.ArrayList;

class ShowGoodsListToken extends TypeToken<ArrayList<Goods>> {

	final VolleyJson.GoodsListParser parser;

	ShowGoodsListToken(VolleyJson.GoodsListParser parser) {
		this.parser = parser;
	}
}
