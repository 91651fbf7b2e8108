/*
 * A type token that captures ArrayList<Choice> so ChoiceListParser can Gson-decode the "choice"
 * array; the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Choice;

import java.util.ArrayList;

class ChoiceListToken extends TypeToken<ArrayList<Choice>> {
	final VolleyJson.ChoiceListParser parser;

	ChoiceListToken(VolleyJson.ChoiceListParser parser) {
		this.parser = parser;
	}

}
