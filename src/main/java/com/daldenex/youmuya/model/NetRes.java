package com.daldenex.youmuya.model;

import java.io.Serializable;

/**网络访问结果*/
public class NetRes implements Serializable {
	/**结果*/
	public int status;
	/**数据*/
	public String data;
	/**数据实体*/
	public Object dataObj;
	/**返回消息*/
	public String msg;
	/**附加**/
	public Object tag;
}
