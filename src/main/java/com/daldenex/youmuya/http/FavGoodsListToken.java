/*
 * A type token that captures ArrayList<Goods>, which FavGoodsParser uses when the tag is 1; the
 * parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Goods;

import java.util.ArrayList;

class FavGoodsListToken extends TypeToken<ArrayList<Goods>> {
	final VolleyJson.FavGoodsParser parser;

	FavGoodsListToken(VolleyJson.FavGoodsParser parser) {
		this.parser = parser;
	}

}
