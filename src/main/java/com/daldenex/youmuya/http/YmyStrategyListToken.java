/*
 * A type token that captures ArrayList<Strategy> so YmyActiveParser can Gson-decode the "youmuya"
 * array; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Strategy;

import java.util.ArrayList;

class YmyStrategyListToken extends
		TypeToken<ArrayList<Strategy>> {
	final VolleyJson.YmyActiveParser parser;

	YmyStrategyListToken(VolleyJson.YmyActiveParser parser) {
		this.parser = parser;
	}
}
