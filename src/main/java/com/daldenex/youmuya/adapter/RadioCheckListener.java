/*
 * Switches MeAdapter between goods and strategy rows when the selector's checked radio button
 * changes.
 */
package com.daldenex.youmuya.adapter;

import android.widget.RadioGroup;

import com.daldenex.youmuya.R;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener{
	final MeAdapter adapter;
	RadioCheckListener(MeAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than rbtnGoods selects strategy mode. The mode listener runs next,
		// and then notifyDataSetChanged makes the list re-read the count and view types.
		adapter.showGoods = checkedId==R.id.rbtnGoods;
		if(adapter.modeListener != null){
			adapter.modeListener.onModeChanged();
		}
		adapter.notifyDataSetChanged();
	}
	
}
