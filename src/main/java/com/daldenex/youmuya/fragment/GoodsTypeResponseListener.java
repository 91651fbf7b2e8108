/*
 * Replaces GoodsTypeFragment's typeList with the categories from a status-1 reply and refreshes
 * the grid. Any other status shows the server's message.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.GoodsType;
import com.daldenex.youmuya.model.NetRes;

import java.util.List;

class GoodsTypeResponseListener implements Response.Listener<NetRes> {
    final GoodsTypeFragment typeFragment;

    GoodsTypeResponseListener(GoodsTypeFragment typeFragment) {
        this.typeFragment = typeFragment;
    }

    @Override
    public void onResponse(NetRes netRes) {
        if(netRes.status == 1){
            List<GoodsType> types = (List<GoodsType>) netRes.dataObj;
            // Clears the list in place rather than swapping it, so the adapter, which reads the
            // same field, sees the new contents.
            typeFragment.typeList.removeAll(typeFragment.typeList);
            typeFragment.typeList.addAll(types);

            typeFragment.adapter.notifyDataSetChanged();
        }else{
            Toast.makeText(typeFragment.getActivity(), netRes.msg, 1000).show();
        }
    }
}
