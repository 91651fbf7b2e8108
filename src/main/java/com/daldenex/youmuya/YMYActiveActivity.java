/*
 * Lists the strategies that belong to one Active in a pull-to-refresh list. The Active arrives
 * serialized in the intent; bindData shows its title, attaches the adapter and calls loadActive,
 * which posts the active id and user id to the showActive endpoint. ActiveDataListener and
 * ActiveErrorListener handle the reply. The adapter renders only what is in strategies, and each
 * row carries its Strategy as its view tag for the shared click listener.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Active;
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

public class YMYActiveActivity extends BaseActivity {

    public static final String EXTRA_ACTIVE_ID = "INTENT_ACTIVE_ID";

    public static final String SHOW_ACTIVE_URL = HttpManager.getBaseUrl() + "Choice/showActive";

    @Override protected int getLayoutId() {
        return R.layout.activity_goodstype;
    }

    TextView titleView;
    PullToRefreshListView listView;

    @Override protected void findViews() {
        titleView = (TextView) findViewById(R.id.tvGoodsType);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
    }

    Active active;

    @Override protected void parseIntent(Intent intent) {
        if (intent != null) {
            // The extra is cast to a whole serialized Active object, not read as a number.
            active = (Active) intent.getSerializableExtra(EXTRA_ACTIVE_ID);
        }
    }

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    ActiveStrategyAdapter adapter;
    /**
     * Backing list for the adapter. It starts empty, so no rows show until the response fills it.
     */
    List<Strategy> strategies;

    @Override protected void initState() {
        imageLoader = ImageLoaderHelper.getImageLoader(this);
        displayOptions = ImageLoaderHelper.getRgb565Options();
        // The adapter and list are created here because initState runs before bindData attaches
        // the adapter.
        adapter = new ActiveStrategyAdapter();
        strategies = new ArrayList<Strategy>();
    }

    @Override protected void bindData() {
        titleView.setText(active.atitle);
        listView.setAdapter(adapter);
        loadActive();
    }

    /**
     * Every click routed here closes the screen, whichever view sent it.
     */
    public void onClick(View v) {
        finish();
    }

    /**
     * One listener is shared by all rows; it tells them apart by the Strategy stored as each row's
     * tag.
     */
    View.OnClickListener itemClickListener = new ActiveStrategyClickListener(this);

    class ActiveStrategyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strategies.size();
        }

        @Override
        public Object getItem(int p) {
            // getItem always returns null, so row data must be reached through strategies or the
            // row tag.
            return null;
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(convertView, position);
        }

        /**
         * Convert views are reused. Layout params are set only when a row is first inflated, while
         * the count, image, like icon, listener and tag are rebound on every call, so a recycled
         * row never keeps its previous strategy.
         */
        @SuppressWarnings("deprecation")
        public View buildItemView(View view, int position) {
            if (view == null) {
                view = LayoutInflater.from(YMYActiveActivity.this).inflate(R.layout.item_fragment_homeitem_item, null);
                ImageView bgView = (ImageView) view.findViewById(R.id.ivbg);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivimage);
                int width = ImageUtil.getScreenWidth(YMYActiveActivity.this);
                // image height follows the screen width
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (width / 2.2));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        (int) (width / 2.2));
                // Both images are placed below the tvTime view in the row's RelativeLayout.
                params.addRule(RelativeLayout.BELOW, R.id.tvTime);
                params1.addRule(RelativeLayout.BELOW, R.id.tvTime);
                bgView.setLayoutParams(params);
                imageView.setLayoutParams(params1);
            }
            Strategy strategy = strategies.get(position);

            ImageView imageView = (ImageView) view.findViewById(R.id.ivimage);
            TextView tvZannum = (TextView) view.findViewById(R.id.tvZannum);
            tvZannum.setText(strategy.favnum + "");
            imageLoader.displayImage(strategy.imgface, imageView, displayOptions);
            view.setOnClickListener(itemClickListener);
            ImageView zanView=(ImageView)view.findViewById(R.id.ivZan);
            // ispraise 1 shows the filled icon; any other value shows the off icon.
            zanView.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on : R.drawable.ico_like_off);

            // The tag is set on every call so the shared click listener reads the strategy for
            // this position, including on recycled rows.
            view.setTag(strategy);
            return view;
        }
    }

    Response.Listener<NetRes> activeResponseListener = new ActiveDataListener(this);
    Response.ErrorListener errorListener = new ActiveErrorListener(this);

    public void loadActive() {
        Userinfo user = LoginSession.getCurrentUser(this);
        // A signed-out user is sent as uid 0.
        int uid = (user == null) ? 0 : user.id;

        Map<String, String> map = new HashMap<String, String>();
        // aid carries the id of the Active read from the intent.
        map.put("aid", active.id + "");
        map.put("uid", uid + "");
        apiClient.enqueue(requestQueue, SHOW_ACTIVE_URL, activeResponseListener, errorListener,
                map, VolleyJson.JsonAnalyzeType.ymyactive);
    }
}
