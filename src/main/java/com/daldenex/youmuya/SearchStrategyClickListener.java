/*
 * Opens the strategy web screen for a tapped search result, reading the Strategy from the view's
 * tag and passing it as INTENT_STRATEGY from the adapter's activity.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.model.Strategy;

class SearchStrategyClickListener implements View.OnClickListener
{
    final SearchActivity.SearchResultAdapter owner;

    SearchStrategyClickListener(
            SearchActivity.SearchResultAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Strategy strategy = (Strategy) v.getTag();
        Intent intent = new Intent(owner.activity, StrategyWebActivity.class);
        intent.putExtra("INTENT_STRATEGY", strategy);
        owner.activity.startActivity(intent);
    }
}
