package com.daldenex.youmuya.model;

import java.io.Serializable;
import java.util.List;

/**
 * 每日精选
 * 
 */
public class Choice implements Serializable {
	/** 记录id */
	public int id;
	/** 日期 */
	public String date;
	/** 星期 */
	public String week;
	/** 当日精选攻略集合 */
	public List<Strategy> show;
}
