package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;

class GoodsTypeErrorListener implements Response.ErrorListener {
    final GoodsTypeFragment typeFragment;

    GoodsTypeErrorListener(GoodsTypeFragment typeFragment) {
        this.typeFragment = typeFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The toast is skipped when getActivity() returns null, because Toast.makeText needs a context to
        // show.
        if(typeFragment.getActivity() != null) {
            Toast.makeText(typeFragment.getActivity(), R.string.net_error, 1000).show();
        }
    }
}
