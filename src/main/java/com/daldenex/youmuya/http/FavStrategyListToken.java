/*
 * A type token that captures ArrayList<Strategy>, which FavGoodsParser uses for any tag other than
 * 1; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Strategy;

import java.util.ArrayList;

class FavStrategyListToken extends TypeToken<ArrayList<Strategy>> {
	final VolleyJson.FavGoodsParser parser;

	FavStrategyListToken(VolleyJson.FavGoodsParser parser) {
		this.parser = parser;
	}

}
