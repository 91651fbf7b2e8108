/*
 * Opens GoodsWebActivity for a tapped goods row. It reads the Goods that GoodsAdapter stored in
 * the view's tag and passes it with INTENT_ISSTRATEGY set to false.
 */
package com.daldenex.youmuya.fragment;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.GoodsWebActivity;
import com.daldenex.youmuya.model.Goods;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsFragment.GoodsAdapter adapter;

    GoodsItemClickListener(GoodsFragment.GoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Goods g = (Goods) view.getTag();
        Intent intent = new Intent(adapter.fragment.getActivity(), GoodsWebActivity.class);
        intent.putExtra("INTENT_GOODS", g);
        intent.putExtra("INTENT_ISSTRATEGY", false);
        adapter.fragment.startActivity(intent);
    }
}
