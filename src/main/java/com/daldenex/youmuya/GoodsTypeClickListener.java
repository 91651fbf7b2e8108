/*
 * Opens the strategy web screen for a tapped goods-type row, passing the row's tag as the
 * INTENT_STRATEGY extra, so the tag must be Serializable.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class GoodsTypeClickListener implements View.OnClickListener
{
    final GoodsTypeActivity activity;

    GoodsTypeClickListener(GoodsTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, StrategyWebActivity.class);
        intent.putExtra("INTENT_STRATEGY", (Serializable) v.getTag());
        activity.startActivity(intent);
    }
}
