package com.daldenex.youmuya.model;

import java.io.Serializable;

/**
 * 活动
 * 
 */
public class Active implements Serializable {
	/** 记录id */
	public int id;
	/** 活动图片 */
	public String aimg;
	/** 活动标题 */
	public String atitle;
	/** 活动链接 */
	public String apushurl;
	/** 活动类型 */
	public int atype;
}
