/*
 * Shows a paged, multi-column list of goods for one category, with pull-down to reload and pull-up
 * to fetch the next page. loadGoods raises page and enqueues a request. GoodsResponseListener and
 * GoodsErrorListener, which hold this fragment and write its package-private fields, either fill
 * goodsList or undo that increment. GoodsRefreshListener resets page to 0 before a reload.
 * GoodsAdapter reads goodsList and nextTime directly and puts a title row at position 0 ahead of
 * the goods. ZanReceiver is registered in initViews and unregistered in onDestroyView, and copies
 * praise state from broadcasts into matching items.
 */
package com.daldenex.youmuya.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.XPullToRefreshListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.myview.TransitionImageView;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends Fragment {
    public static final String GOODS_LIST_URL = HttpManager.getBaseUrl() + "Choice/getGoodsList";
    public static final String ZAN_ACTION = "com.daldenex.ymy.zan";
    /**
     * Last page requested. loadGoods raises it before sending, so the first request asks for page
     * 1, and the response listener treats page == 1 as a reload that replaces the list.
     */
    int page;
    List<Goods> goodsList;
    GoodsAdapter adapter;
    /**
     * Text from the last successful reply. Once it is non-null, the adapter count gains one slot
     * for the title row at position 0.
     */
    String nextTime;
    XPullToRefreshListView listView;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    HttpManager httpManager;
    com.android.volley.RequestQueue requestQueue;

    ZanReceiver zanReceiver;
    /**
     * These listeners are built once at field initialisation and shared by every request and pull
     * gesture of this fragment.
     */
    PullToRefreshBase.OnRefreshListener2<MultiColumnListView> refreshListener = new GoodsRefreshListener(this);
    Response.Listener<NetRes> responseListener = new GoodsResponseListener(this);
    Response.ErrorListener errorListener = new GoodsErrorListener(this);

    /**
     * Category id sent to the server as the ctype parameter. The no-argument constructor leaves it
     * at 0.
     */
    int category;

    public GoodsFragment() {
    }

    public GoodsFragment(int category) {
        this.category = category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system restores keeps the category saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            category = savedInstanceState.getInt("category");
        }
        httpManager = HttpManager.getInstance();
        requestQueue = httpManager.getRequestQueue(getActivity());

        imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
        displayOptions = ImageLoaderHelper.getRgb565Options();

        // goodsList belongs to the fragment rather than its view, so loaded items outlive
        // onDestroyView.
        goodsList = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("category", category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, null);
        initViews(view);
        return view;
    }

    public void initViews(View view){
        listView = (XPullToRefreshListView) view.findViewById(R.id.xlistview);
        // BOTH enables pull-down and pull-up, which GoodsRefreshListener turns into a reload and a
        // next-page load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);

        adapter = new GoodsAdapter();
        listView.setAdapter(adapter);

        // Loads only when nothing is held, so a recreated view shows the earlier pages again
        // without a new request.
        if(goodsList.size() == 0){
            loadGoods();
        }

        // Registered each time a view is built and paired with the unregister in onDestroyView, so
        // updates arrive only while a view exists.
        registerZanReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(zanReceiver);
    }

    public void loadGoods(){
        // A user who is not logged in is sent as userid 0.
        int userId = LoginSession.isLoggedIn(getActivity()) ? LoginSession.loadUser(getActivity()).id : 0;
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        // Pre-increment makes page the number being requested (0 becomes 1 after a pull-down), so
        // the listeners see the page they asked for and can step it back on failure.
        params.put("page", ++page + "");
        params.put("ctype", category + "");

        // The reply is parsed as a goods list and delivered to responseListener or errorListener.
        httpManager.enqueue(requestQueue, GOODS_LIST_URL, responseListener, errorListener, params, VolleyJson.JsonAnalyzeType.GoodsList);
    }

    public void registerZanReceiver(){
        IntentFilter intentFilter = new IntentFilter(ZAN_ACTION);

        zanReceiver = new ZanReceiver();

        getActivity().registerReceiver(zanReceiver, intentFilter);
    }

    /**
     * Takes a serialized Goods from the "goods" extra of a ZAN_ACTION broadcast and copies its
     * praise flag and favourite count into the first loaded item with the same goods_id, then
     * redraws. A missing extra or an unknown id changes nothing.
     */
    class ZanReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Goods goods = (Goods) intent.getSerializableExtra("goods");
            if(goods == null) return;
            for(Goods g : goodsList){
                if(g.goods_id == goods.goods_id){
                    g.goods_ispraise = goods.goods_ispraise;
                    g.goods_favnum = goods.goods_favnum;

                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Binds two view types: position 0 is the title row showing nextTime, and each later position
     * n shows goodsList item n - 1.
     */
    class GoodsAdapter extends BaseAdapter{
        /**
         * Exposed so GoodsItemClickListener can reach the fragment to start activities.
         */
        final GoodsFragment fragment = GoodsFragment.this;
        View.OnClickListener clickListener;

        GoodsAdapter(){
            clickListener = new GoodsItemClickListener(this);
        }

        @Override
        public int getCount() {
            // Example: with 10 goods and nextTime set, the count is 11, which is the title plus 10
            // goods.
            return nextTime == null ? goodsList.size() : goodsList.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            // Items are not served here; each goods row carries its Goods as the view tag instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            return pos == 0 ? getTitleView(convertView) : getGoodsView(convertView, pos);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Matches getViewTypeCount, so a recycled convertView always has the layout of the
            // position being bound.
            return position == 0 ? 0 : 1;
        }

        public View getTitleView(View convertView){
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_goods_title, null);
                int screenWidth = ImageUtil.getScreenWidth(getActivity());
                // Sized only when first inflated, to half the screen width and 60dp high.
                convertView.setLayoutParams(new com.huewu.pla.lib.a.a_2.c(screenWidth / 2, (int) ImageUtil.dipToPx(getActivity(), 60)));
            }

            TextView tvNextTime = (TextView) convertView.findViewById(R.id.tvNextTime);
            // When nextTime is null, the row keeps whatever text it already had.
            if(nextTime != null){
                tvNextTime.setText(nextTime);
            }

            return convertView;
        }

        public View getGoodsView(View convertView, int pos){
            // pos - 1 skips the title row.
            Goods goods = goodsList.get(pos - 1);
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_goods, null);
                TransitionImageView ivGoods = (TransitionImageView) convertView.findViewById(R.id.ivGoods);
                // Image size is set only on inflation, and recycled rows keep it.
                ivGoods.setLayoutParams(createImageLayoutParams());
            }

            ImageView ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvGoodsName);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tvDiscountPrice);
            TextView tvZan = (TextView) convertView.findViewById(R.id.tvDiscount);

            tvTitle.setText(goods.title);
            tvPrice.setText(goods.price + "");
            tvZan.setText(goods.goods_favnum + "");
            imageLoader.displayImage(goods.pic_url, ivGoods, displayOptions);

            // The tag lets the single shared clickListener know which Goods was tapped.
            convertView.setTag(goods);
            convertView.setOnClickListener(clickListener);

            return convertView;
        }

        public RelativeLayout.LayoutParams createImageLayoutParams(){
            int screenWidth = ImageUtil.getScreenWidth(getActivity());
            int margin = (int) getResources().getDimension(R.dimen.margin_small);

            // The square side fits two images across the screen with three margins. For example, a
            // 1080px screen with 16px margins gives (1080 - 48) / 2 = 516px.
            return new RelativeLayout.LayoutParams((screenWidth - margin * 3) / 2, (screenWidth - margin * 3) / 2);
        }
    }
}
