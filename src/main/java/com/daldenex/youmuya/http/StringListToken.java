/*
 * A type token that captures ArrayList<String> for StringListParser's Gson decoding; the parser is
 * only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
	final VolleyJson.StringListParser parser;

	StringListToken(VolleyJson.StringListParser parser) {
		this.parser = parser;
	}
}
