package com.daldenex.youmuya.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户实体
 * */
public class Userinfo implements Serializable {
	/** 用户id */
	public int id;
	/** 用户昵称 */
	public String nickname;
	/** 用户头像 */
	public String userimg;
	/** 用户唯一识别码 */
	public String key;
	/** 用户是否被锁 */
	public int islock;
	/** 微信唯一识别码  */
	public String weixinkey;
	/** qq唯一识别码  */
	public String qqkey;
	/** 淘宝uid  */
	public String buyid;
	
	/**
	 * 转换json数据
	 */
	public String toJson() {
		// Gson writes every public field, including key, weixinkey, qqkey and buyid.
		return new Gson().toJson(this);
	}
	
	/**
	 * json转用户对象
	 * @param user
	 * @return
	 */
	public static Userinfo toUser(String user) {
		// Malformed JSON throws JsonSyntaxException, which loadUser does not catch.
		return new Gson().fromJson(user, Userinfo.class);
	}
}
