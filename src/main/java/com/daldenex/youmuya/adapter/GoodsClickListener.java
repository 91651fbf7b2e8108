/*
 * Opens the goods web screen for a tapped goods row. The Goods object comes from the view tag that
 * MeAdapter.bindGoods sets, and the adapter supplies the activity that launches the screen.
 */
package com.daldenex.youmuya.adapter;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.GoodsWebActivity;
import com.daldenex.youmuya.model.Goods;

/**
 * 商品的点击事件
 */
class GoodsClickListener implements View.OnClickListener{
	final MeAdapter adapter;
	GoodsClickListener(MeAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// The tag holds the object from goodsList itself, so changes made here are visible to the
		// adapter's list.
		Goods goods = (Goods) v.getTag();
		// Sets goods_ispraise to 1 before the object is put into the intent, so the extra carries
		// that value.
		goods.goods_ispraise = 1;
		Intent intent = new Intent(adapter.activity, GoodsWebActivity.class);
		intent.putExtra("INTENT_GOODS", goods);
		intent.putExtra("INTENT_ISSTRATEGY", false);
		adapter.activity.startActivity(intent);
	}
}
