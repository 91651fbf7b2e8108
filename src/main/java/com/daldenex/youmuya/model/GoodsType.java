package com.daldenex.youmuya.model;

import java.io.Serializable;

/**
 * 分类
 * 
 */
public class GoodsType implements Serializable {
	/** 分类id */
	public int id;
	/** 分类名称 */
	public String cname;
	/** 分类图标 */
	public String cimg;
}
