/*
 * A type token that captures ArrayList<Active> at runtime so ChoiceListParser can Gson-decode the
 * "active" array; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Active;

import java.util.ArrayList;

class ActiveListToken extends TypeToken<ArrayList<Active>> {

	final VolleyJson.ChoiceListParser parser;

	ActiveListToken(VolleyJson.ChoiceListParser parser) {
		this.parser = parser;
	}

}
