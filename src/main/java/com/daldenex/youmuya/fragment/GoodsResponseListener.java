/*
 * Applies a goods-list reply to GoodsFragment. On status 1 it stores nextTime and the goods,
 * clearing old items first when page 1 was requested. Otherwise it steps page back and shows the
 * server's message.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.NetRes;

import java.util.List;

class GoodsResponseListener implements Response.Listener<NetRes> {
    final GoodsFragment fragment;

    GoodsResponseListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(NetRes response) {
        if(response.status == 1){
            // dataObj holds the goods list at index 0 and the nextTime string at index 1.
            List<Object> list = (List<Object>) response.dataObj;
            List<Goods> goodses = (List<Goods>) list.get(0);
            fragment.nextTime = (String) list.get(1);

            if(fragment.page == 1){
                fragment.goodsList.removeAll(fragment.goodsList);
            }

            fragment.goodsList.addAll(goodses);

            fragment.adapter.notifyDataSetChanged();
        }else{
            fragment.page--;
            // The toast is only shown while the fragment is attached.
            if(fragment.getActivity() != null){
                Toast.makeText(fragment.getActivity(), response.msg, 1000).show();
            }
        }

        // Runs on both paths so the pull indicator always resets.
        fragment.listView.onRefreshComplete();
    }
}
