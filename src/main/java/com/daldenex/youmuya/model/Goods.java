package com.daldenex.youmuya.model;

import java.io.Serializable;

/**
 * 商品
 * 
 */
public class Goods implements Serializable {
  /** 商品id */
  public int goods_id;
  /** 商品nid */
  public String open_iid;
  /** 商品主图 */
  public String pic_url;
  /** 商品标题 */
  public String title;
  /** 商品价格 */
  public float price;
  /** 商品佣金 */
  public int tk_rate;
  /**商品所在平台*/
  public int mall;
  /**商品id*/
  public String open_id;
  /** 商品是否被赞*/
  public int goods_ispraise;
  /** 商品收藏数*/
  public int goods_favnum;
}
