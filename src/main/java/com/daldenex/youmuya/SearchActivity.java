/*
 * Searches goods by keyword. onClick rejects empty input with a toast, otherwise search posts the
 * keyword and user id, 0 when logged out, to the search endpoint and shows a loading view.
 * SearchDataListener and SearchErrorListener handle the reply. showGoodsMode tells the adapter
 * which list to draw: goods, two per row in square cells, or strategies, one wide image per row. A
 * radio-group listener is attached for changes of search type. Row views are reused through two
 * view types so goods and strategy layouts never mix.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.myview.TransitionImageView;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {

	EditText keywordEditText;
	ListView resultListView;
	RadioGroup filterGroup;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	List<Strategy> strategyList;
	List<Goods> goodsList;
	SearchResultAdapter resultAdapter;

	/**
	 * Starts true, so results first appear as goods pairs.
	 */
	boolean showGoodsMode = true;

	RadioGroup.OnCheckedChangeListener filterCheckListener = new SearchTypeChangeListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void findViews() {
		createLoadingView();
		keywordEditText = (EditText) findViewById(R.id.etComment);
		filterGroup = (RadioGroup) findViewById(R.id.rgSelect);
		resultListView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void initState() {
		imageLoader = ImageLoaderHelper.getImageLoader(this);
		displayOptions = ImageLoaderHelper.getRgb565Options();
		goodsList = new ArrayList<Goods>();
		strategyList = new ArrayList<Strategy>();
	}

	@Override
	protected void bindData() {
		resultAdapter = new SearchResultAdapter();
		resultListView.setAdapter(resultAdapter);
		filterGroup.setOnCheckedChangeListener(filterCheckListener);
	}

	public void onClick(View view) {
		// Only null or zero-length text is rejected; a keyword of spaces is still sent.
		if (keywordEditText.getText() == null || keywordEditText.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入您要搜索的内容", 1000).show();
		} else {
			search(keywordEditText.getText().toString());
		}
	}

	public void onBackClick(View view) {
		finish();
	}

	Response.Listener<NetRes> searchResponseListener = new SearchDataListener(this);

	Response.ErrorListener searchErrorListener = new SearchErrorListener(this);

	public static final String SEARCH_URL = HttpManager.getBaseUrl() + "Goods/goodsSearch";

	public void search(String keyword) {
		// Stays 0 unless a session exists, and is sent as the string "0".
		int uid = 0;

		if (LoginSession.isLoggedIn(this)) {
			uid = LoginSession.loadUser(this).id;
		}

		loadingView.show("正在请求");
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("keyword", keyword);
		postData.put("uid", uid + "");
		apiClient.enqueue(requestQueue, SEARCH_URL, searchResponseListener, searchErrorListener, postData,
				VolleyJson.JsonAnalyzeType.Search);
	}

	class SearchResultAdapter extends BaseAdapter {

		final SearchActivity activity = SearchActivity.this;

		View.OnClickListener goodsClickListener = new SearchGoodsClickListener(this);
		View.OnClickListener strategyClickListener = new SearchStrategyClickListener(this);

		// In goods mode each row shows two goods
		@Override
		public int getCount() {
			int count = 0;
			if (showGoodsMode) {
				// Rounds up: 5 goods give 5 / 2 = 2 plus 1 for the odd one, so 3 rows; 4 goods
				// give 2.
				count += goodsList.size() / 2 + (goodsList.size() % 2 == 1 ? 1 : 0);
			} else {
				count = strategyList.size();
			}

			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Goods rows are type 0 and strategy rows type 1, so a recycled view always has the
			// layout its bind method expects; getViewTypeCount must stay 2 to match.
			return showGoodsMode ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return showGoodsMode ? bindGoodsItem(convertView, position) : bindStrategyItem(convertView, position);
		}

		public View bindStrategyItem(View convertView, int position) {

			if (convertView == null) {

				// Size and placement are set only when a row is inflated; recycled rows keep them.
				convertView = LayoutInflater.from(SearchActivity.this).inflate(
						R.layout.item_fragment_homeitem_item, null);
				ImageView bgView = (ImageView) convertView.findViewById(R.id.ivbg);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.ivimage);

				int screenWidth = ImageUtil.getScreenWidth(SearchActivity.this);

				// MATCH_PARENT fills the parent width; the height is screenWidth / 2.2, so 1080 px
				// gives 490 px after the cast drops the fraction.
				RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.2));
				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.2));

				// Both images sit below the time text view and share the same height.
				bgLayoutParams.addRule(RelativeLayout.BELOW, R.id.tvTime);
				imageLayoutParams.addRule(RelativeLayout.BELOW, R.id.tvTime);

				bgView.setLayoutParams(bgLayoutParams);
				imageView.setLayoutParams(imageLayoutParams);
			}

			final Strategy strategy = strategyList.get(position);

			// Child views are looked up again on every bind, since no holder is stored.
			ImageView imageView = (ImageView) convertView.findViewById(R.id.ivimage);
			TextView zanTextView = (TextView) convertView.findViewById(R.id.tvZannum);

			zanTextView.setText(strategy.favnum + "");

			imageLoader.displayImage(strategy.imgface, imageView, displayOptions);
			ImageView zanImage = (ImageView) convertView.findViewById(R.id.ivZan);
			// ispraise 1 shows the filled like icon; any other value shows the empty one.
			zanImage.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on : R.drawable.ico_like_off);

			// The row carries its Strategy as its tag for the shared strategyClickListener.
			convertView.setTag(strategy);
			convertView.setOnClickListener(strategyClickListener);
			return convertView;
		}

		public View bindGoodsItem(View convertView, int position) {

			// Row p holds goods 2p and 2p+1; with 5 goods, row 2 takes index 4 and index 5 is past
			// the end, so goods1 is null.
			Goods goods0 = goodsList.get(position * 2);
			Goods goods1 = position * 2 + 1 < goodsList.size() ? goodsList.get(position * 2 + 1) : null;

			// Both cells get square sizes only on inflation; recycled rows keep them.
			if (convertView == null) {
				convertView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_activity_search, null);
				TransitionImageView imageView = (TransitionImageView) convertView.findViewById(R.id.ivGoods);
				TransitionImageView imageView1 = (TransitionImageView) convertView.findViewById(R.id.ivGoods1);
				imageView1.setLayoutParams(createGoodsLayoutParams());
				imageView.setLayoutParams(createGoodsLayoutParams());
			}

			RelativeLayout layout0 = (RelativeLayout) convertView.findViewById(R.id.goodslayout);
			RelativeLayout layout1 = (RelativeLayout) convertView.findViewById(R.id.goodslayout1);

			// Reset to GONE on each bind, so a recycled row that had a pair hides its right cell
			// when the last row has one item.
			layout1.setVisibility(View.GONE);
			if (goods1 != null) {
				layout1.setVisibility(View.VISIBLE);
			}

			ImageView imageView0 = (ImageView) convertView.findViewById(R.id.ivGoods);
			TextView nameTextView0 = (TextView) convertView.findViewById(R.id.tvGoodsName);
			TextView discountPrice0 = (TextView) convertView.findViewById(R.id.tvDiscountPrice);
			TextView discountCount0 = (TextView) convertView.findViewById(R.id.tvDiscount);

			if (goods1 != null) {
				ImageView imageView1 = (ImageView) convertView.findViewById(R.id.ivGoods1);
				TextView nameTextView1 = (TextView) convertView.findViewById(R.id.tvGoodsName1);
				TextView discountPrice1 = (TextView) convertView.findViewById(R.id.tvDiscountPrice1);
				TextView discountCount1 = (TextView) convertView.findViewById(R.id.tvDiscount1);

				nameTextView1.setText(goods1.title);
				discountPrice1.setText(goods1.price + "");
				discountCount1.setText(goods1.goods_favnum + "");
				imageLoader.displayImage(goods1.pic_url, imageView1, displayOptions);
			}

			nameTextView0.setText(goods0.title);
			discountPrice0.setText(goods0.price + "");
			discountCount0.setText(goods0.goods_favnum + "");
			imageLoader.displayImage(goods0.pic_url, imageView0, displayOptions);

			layout0.setTag(goods0);
			layout0.setOnClickListener(goodsClickListener);
			// goods1 may be null here; the tag is then null on a hidden layout.
			layout1.setTag(goods1);
			layout1.setOnClickListener(goodsClickListener);

			return convertView;
		}

		public RelativeLayout.LayoutParams createGoodsLayoutParams() {
			int screenWidth = ImageUtil.getScreenWidth(SearchActivity.this);
			int margin = (int) getResources().getDimension(R.dimen.margin_small);
			// Three margins come off the width before halving for a square side: 1080 px with a
			// margin of 10 gives (1080 - 30) / 2 = 525 px.
			return new RelativeLayout.LayoutParams((screenWidth - margin * 3) / 2, (screenWidth - margin * 3) / 2);
		}
	}
}
