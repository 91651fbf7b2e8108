/*
 * A type token that captures ArrayList<Strategy> so SearchParser can Gson-decode the "raider"
 * array; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Strategy;

import java.util.ArrayList;

class RaiderStrategyListToken extends
		TypeToken<ArrayList<Strategy>> {
	final VolleyJson.SearchParser parser;

	RaiderStrategyListToken(VolleyJson.SearchParser parser) {
		this.parser = parser;
	}
}
