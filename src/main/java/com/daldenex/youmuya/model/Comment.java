package com.daldenex.youmuya.model;

import java.io.Serializable;

/** 
 * 评论实体
 * */
public class Comment implements Serializable {
	/** 评论id */
	public int id;
	/** 用户id */
	public int uid;
	/** 第三方用户id */
	public int userid;
	/** 评论用户昵称 */
	public String nickname;
	/** 用户头像 */
	public String userimg;
	/** 评论内容 */
	public String content;
	/** 攻略id */
	public int shid;
	/** 评论时间 */
	public String commentime;
	/** 商品id */
	public int stid;
}
