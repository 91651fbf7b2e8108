/*
 * Switches search results between goods and strategies. Checking rbtnGoods sets showGoodsMode, any
 * other button clears it, and the adapter then redraws in the new mode.
 */
package com.daldenex.youmuya;

import android.widget.RadioGroup;

class SearchTypeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final SearchActivity activity;

    SearchTypeChangeListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        activity.showGoodsMode = (checkedId == R.id.rbtnGoods);
        activity.resultAdapter.notifyDataSetChanged();
    }
}
