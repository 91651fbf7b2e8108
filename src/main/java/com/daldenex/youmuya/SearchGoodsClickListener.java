/*
 * Opens the goods web screen for a tapped search result. It reads the Goods from the view's tag
 * and passes it as INTENT_GOODS, with INTENT_ISSTRATEGY set to false.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.model.Goods;

class SearchGoodsClickListener implements View.OnClickListener
{
    final SearchActivity.SearchResultAdapter owner;

    SearchGoodsClickListener(SearchActivity.SearchResultAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Goods goods = (Goods) v.getTag();
        Intent intent = new Intent(owner.activity, GoodsWebActivity.class);
        intent.putExtra("INTENT_GOODS", goods);
        intent.putExtra("INTENT_ISSTRATEGY", false);
        owner.activity.startActivity(intent);
    }
}
