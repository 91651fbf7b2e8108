package com.daldenex.youmuya.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.daldenex.youmuya.GoodsTypeActivity;

class GoodsTypeClickListener implements AdapterView.OnItemClickListener {
    final GoodsTypeFragment typeFragment;

    GoodsTypeClickListener(GoodsTypeFragment typeFragment) {
        this.typeFragment = typeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(typeFragment.getActivity(), GoodsTypeActivity.class);
        // The grid has no header, so position indexes typeList directly. The chosen GoodsType is
        // sent to GoodsTypeActivity.
        intent.putExtra("INTENT_GOODSTYPE", typeFragment.typeList.get(position));
        typeFragment.startActivity(intent);
    }
}
