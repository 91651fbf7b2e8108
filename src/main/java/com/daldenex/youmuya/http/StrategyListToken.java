/*
 * A type token that captures ArrayList<Strategy> so StrategyParser can Gson-decode the whole data
 * field as a list; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Strategy;

import java.util.ArrayList;

class StrategyListToken extends TypeToken<ArrayList<Strategy>> {

	final VolleyJson.StrategyParser parser;

	StrategyListToken(VolleyJson.StrategyParser parser) {
		this.parser = parser;
	}
}
