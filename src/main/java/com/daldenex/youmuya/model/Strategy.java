package com.daldenex.youmuya.model;

import java.io.Serializable;

/** 攻略 */
public class Strategy implements Serializable {
  /** 攻略id */
  public int id;
  /** 攻略标题 */
  public String title;
  /** 攻略封面 */
  public String imgface;
  /** 分类id */
  public int cateid;
  /** 时间戳 */
  public long pushtime;
  /** 是否显示 */
  public int isshow;
  /** 收藏数量 */
  public int favnum;
  /** 分类name */
  public String cname;
  /** 是否点赞 */
  public int ispraise;
  /**
   * A separate field from cateid; nothing in this class keeps the two values in step.
   */
  public int cid;
}
