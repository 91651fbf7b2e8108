/*
 * A type token that captures ArrayList<Comment> so CommentParser can Gson-decode a comment list;
 * the parser is only stored.
 */
package com.daldenex.youmuya.http;

import com.google.gson.reflect.TypeToken;
import com.daldenex.youmuya.model.Comment;

import java.util.ArrayList;

class CommentListToken extends TypeToken<ArrayList<Comment>> {

	final VolleyJson.CommentParser parser;

	CommentListToken(VolleyJson.CommentParser parser) {
		this.parser = parser;
	}
}
