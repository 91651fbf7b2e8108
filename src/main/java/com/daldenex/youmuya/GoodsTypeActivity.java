/*
 * Shows the strategies of one goods category in a two-way pull list that is paged through page.
 * loadStrategies posts page, the user id and the category id to the list endpoint, and
 * GoodsTypeDataListener or GoodsTypeErrorListener handles the reply. Before each call,
 * GoodsTypeRefreshListener decides whether page restarts or advances. StrategyAdapter renders
 * items, and a row click goes to GoodsTypeClickListener with the row's strategy attached as the
 * view's tag.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.GoodsType;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Strategies of one goods category, paged: pulling down reloads page 1, pulling up appends the
 * next page.
 */
public class GoodsTypeActivity extends BaseActivity {

    /**
     * Key for the serialized GoodsType that parseIntent reads; bindData and loadStrategies both
     * dereference goodsType, so a launch without it fails there with a NullPointerException.
     */
    public static final String EXTRA_GOODSTYPE = "INTENT_GOODSTYPE";

    public static final String STRATEGY_LIST_URL = HttpManager.getBaseUrl() + "Choice/raiders";

    @Override protected int getLayoutId() {
        return R.layout.activity_goodstype;
    }

    TextView titleView;
    PullToRefreshListView refreshView;

    @Override protected void findViews() {
        titleView = (TextView) findViewById(R.id.tvGoodsType);
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
    }

    GoodsType goodsType;

    @Override protected void parseIntent(Intent intent) {
        if (intent != null) {
            goodsType = (GoodsType) intent.getSerializableExtra(EXTRA_GOODSTYPE);
        }
    }

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    /**
     * Last page requested; 0 means nothing has loaded yet.
     */
    int page;
    List<Strategy> items;
    StrategyAdapter adapter;

    @Override protected void initState() {
        imageLoader = ImageLoaderHelper.getImageLoader(this);
        displayOptions = ImageLoaderHelper.getRgb565Options();
        items = new ArrayList<Strategy>();
        adapter = new StrategyAdapter();
    }

    @Override protected void bindData() {
        titleView.setText(goodsType.cname);
        // BOTH turns on pull-down to reload and pull-up to fetch the next page;
        // GoodsTypeRefreshListener handles both.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(refreshListener);
        loadStrategies();
    }

    public void onClick(View v) {
        finish();
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new GoodsTypeRefreshListener(this);
    /**
     * All rows share one click listener, which receives only the clicked view; that view's tag
     * holds the row's strategy.
     */
    View.OnClickListener itemClickListener = new GoodsTypeClickListener(this);
    Response.Listener<NetRes> dataListener = new GoodsTypeDataListener(this);
    Response.ErrorListener errorListener = new GoodsTypeErrorListener(this);

    class StrategyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int p) {
            return null;
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Sizing runs only when a row is first inflated, and recycled rows keep their
                // sizes; the height depends on nothing but the screen width.
                view = LayoutInflater.from(GoodsTypeActivity.this).inflate(R.layout.item_fragment_homeitem_item, null);
                ImageView bgView = (ImageView) view.findViewById(R.id.ivbg);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivimage);
                int width = ImageUtil.getScreenWidth(GoodsTypeActivity.this);
                // image height follows the screen width
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / 2.2));
                // Each image gets its own params object. On a screen 1080 px wide, both get a
                // height of (int)(1080 / 2.2) = 490 and sit below the time text.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width / 2.2));
                params.addRule(RelativeLayout.BELOW, R.id.tvTime);
                params1.addRule(RelativeLayout.BELOW, R.id.tvTime);
                bgView.setLayoutParams(params);
                imageView.setLayoutParams(params1);
            }
            // Everything below runs for new and recycled rows alike, so every bound field is set
            // each time and no earlier row's data shows through.
            Strategy strategy = items.get(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.ivimage);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvZannum = (TextView) view.findViewById(R.id.tvZannum);
            ImageView zanView = (ImageView) view.findViewById(R.id.ivZan);
            tvTitle.setText(strategy.title);
            tvZannum.setText(strategy.favnum + "");
            // ispraise 1 shows the filled like icon, and any other value shows the empty one.
            zanView.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on : R.drawable.ico_like_off);
            imageLoader.displayImage(strategy.imgface, imageView, displayOptions);
            view.setOnClickListener(itemClickListener);
            // The tag is replaced on every bind, so a recycled row always carries its current
            // strategy.
            view.setTag(strategy);
            return view;
        }
    }

    public void loadStrategies() {
        Userinfo user = LoginSession.getCurrentUser(this);
        // With nobody logged in, the server gets user id 0.
        int userId = (user == null) ? 0 : user.id;

        Map<String, String> map = new HashMap<String, String>();
        // The pre-increment makes the first call send page 1.
        map.put("page", ++page + "");
        map.put("userid", userId + "");
        // goodsType.id selects the category; every field is sent to the server as a string.
        map.put("cid", goodsType.id + "");
        // The reply reaches dataListener or errorListener after this method returns, and page
        // keeps its raised value meanwhile.
        apiClient.enqueue(requestQueue, STRATEGY_LIST_URL, dataListener, errorListener,
                map, VolleyJson.JsonAnalyzeType.Strategy);
    }
}
