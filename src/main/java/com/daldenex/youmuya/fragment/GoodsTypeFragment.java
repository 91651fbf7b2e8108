/*
 * Shows a grid of goods categories fetched in one request from CATEGORY_URL. initViews creates an
 * empty typeList, binds the adapter and click listener, then calls loadTypes.
 * GoodsTypeResponseListener refills typeList and notifies the adapter, while
 * GoodsTypeErrorListener only shows a toast. GoodsTypeClickListener reads typeList by grid
 * position to open the chosen category.
 */
package com.daldenex.youmuya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.GoodsType;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.support.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsTypeFragment extends Fragment {
    public static final String CATEGORY_URL = HttpManager.getBaseUrl() + "Category/getCateGory";

    GridView gridView;
    GoodsTypeAdapter adapter;
    /**
     * Replaced with a new empty list on every initViews, so each new view starts empty and
     * reloads. The adapter reads this field on each call and so always sees the current list.
     */
    List<GoodsType> typeList;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    /**
     * Listeners are built at field initialisation with this fragment and reach its package-private
     * fields directly.
     */
    AdapterView.OnItemClickListener itemClickListener = new GoodsTypeClickListener(this);
    HttpManager httpManager;
    com.android.volley.RequestQueue requestQueue;
    Response.Listener<NetRes> responseListener = new GoodsTypeResponseListener(this);
    Response.ErrorListener errorListener = new GoodsTypeErrorListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpManager = HttpManager.getInstance();
        requestQueue = httpManager.getRequestQueue(getActivity());
        imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
        displayOptions = ImageLoaderHelper.getRgb565Options();

        // The adapter is made once in onCreate and attached to each new grid.
        adapter = new GoodsTypeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goodstype, null);
        initViews(view);
        return view;
    }

    public void initViews(View view){
        gridView = (GridView) view.findViewById(R.id.gvType);
        typeList = new ArrayList<>();

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        // Runs on every view creation; the categories are neither cached nor paged.
        loadTypes();
    }

    public void loadTypes(){
        // An empty parameter map, so the request carries no fields.
        Map<String, String> params = new HashMap<String, String>();

        httpManager.enqueue(requestQueue, CATEGORY_URL, responseListener, errorListener, params, VolleyJson.JsonAnalyzeType.GoodsType);
    }

    class GoodsTypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int i) {
            return typeList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            GoodsType goodsType = typeList.get(pos);

            // Inflates only when there is no row to recycle. Image and name are rebound on every
            // call, so a recycled cell never shows an old category.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_goodstype, null);

            }

            ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivGoodsType);
            TextView tvType = (TextView) convertView.findViewById(R.id.tvGoodsType);

            imageLoader.displayImage(goodsType.cimg, ivImage, displayOptions);
            tvType.setText(goodsType.cname);

            return convertView;
        }
    }

}
