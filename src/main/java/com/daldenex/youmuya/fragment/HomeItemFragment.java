/*
 * One page of the home pager: a pull-to-refresh list of strategies, optionally topped by a banner
 * pager of Active items. Type 0 loads paged choice groups, whose strategies are flattened into
 * strategyList and whose group starts get a date label; other types load a flat strategy list for
 * the category id mapped from the type. Requests go through HttpManager with listener objects held
 * in fields, which change the lists and page counters here and then notify the adapters. A
 * ZAN_ACTION broadcast updates the like state of a loaded strategy while the view exists.
 */
package com.daldenex.youmuya.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Active;
import com.daldenex.youmuya.model.Choice;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.myview.ChildViewPager;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeItemFragment extends Fragment {
	ZanReceiver zanReceiver;
	PullToRefreshListView listView;
	ChoiceAdapter choiceAdapter;
	ActivePagerAdapter activePagerAdapter;
	/**
	 * Views for banner pages, reused by index across instantiateItem calls; recreated empty on
	 * each onCreateView, so banner pages are inflated again for each new view.
	 */
	List<View> activeViews;
	List<Active> activeList;
	List<Choice> choiceList;
	/**
	 * Flat list that ChoiceAdapter draws; for type 0 it is the concatenation of every choice's
	 * show list, in order, which findChoiceForPosition relies on.
	 */
	List<Strategy> strategyList;
	/**
	 * Maps types 1 to 4 to the cid value sent by loadStrategies, e.g. type 2 sends cid 4.
	 */
	Map<Integer, Integer> categoryIds;
	private boolean showHeader = false;

	int type;
	/**
	 * choicePage and strategyPage hold the last requested page: the load methods pre-increment
	 * them, the error paths decrement them, and a pull-down resets both to 0.
	 */
	int choicePage;
	int strategyPage;
	HttpManager api;
	com.android.volley.RequestQueue requestQueue;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public static final String CHOICE_LIST_URL = HttpManager.getBaseUrl()
			+ "Choice/getList";
	public static final String STRATEGY_LIST_URL = HttpManager.getBaseUrl()
			+ "Choice/raiders";

	public static final String ZAN_ACTION = "com.daldenex.ymy.zan";

	/**
	 * Used when the system recreates the fragment; type and showHeader then come from the saved
	 * state in onCreate.
	 */
	public HomeItemFragment() {
	}

	/**
	 * Type selects the data source; HomeFragment passes its pager position.
	 */
	public HomeItemFragment(int type) {
		this.type = type;
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new RefreshListener(this);

	com.android.volley.Response.Listener<NetRes> choiceSuccessListener = new ChoiceSuccessListener(
			this);

	com.android.volley.Response.ErrorListener choiceErrorListener = new ChoiceErrorListener(this);

	com.android.volley.Response.Listener<NetRes> strategySuccessListener = new StrategySuccessListener(
			this);

	com.android.volley.Response.ErrorListener strategyErrorListener = new StrategyErrorListener(
			this);

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system restores keeps the type and header saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
			showHeader = savedInstanceState.getBoolean("showHeader");
		}

		api = HttpManager.getInstance();
		requestQueue = api.getRequestQueue(getActivity());

		imageLoader = ImageLoaderHelper.getImageLoader(getActivity());
		displayOptions = ImageLoaderHelper.getRgb565Options();
		// The lists are created here, before onCreateView, because initViews may start a load
		// whose callbacks write to them.
		activeList = new ArrayList<Active>();
		choiceList = new ArrayList<Choice>();
		strategyList = new ArrayList<Strategy>();
		categoryIds = new HashMap<Integer, Integer>();
		categoryIds.put(1, 7);
		categoryIds.put(2, 4);
		categoryIds.put(3, 5);
		categoryIds.put(4, 8);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
		outState.putBoolean("showHeader", showHeader);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_home_item, null);

		initViews(root);

		activeViews = new ArrayList<View>();
		return root;
	}

	public void initViews(View root) {
		choiceAdapter = new ChoiceAdapter();
		activePagerAdapter = new ActivePagerAdapter();

		listView = (PullToRefreshListView) root.findViewById(R.id.ListView);
		// Mode BOTH enables pull-down (reload from page 1) and pull-up (next page), both handled
		// by RefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setAdapter(choiceAdapter);
		listView.setOnRefreshListener(refreshListener);

		// Loading only when both counters are 0 means a view rebuilt for a fragment that already
		// loaded keeps its lists instead of requesting page 1 again.
		if (choicePage == 0 && strategyPage == 0) {
			if (type == 0) {
				loadChoices();
			} else {
				loadStrategies();
			}
		}

		// Paired with the unregister in onDestroyView(). Each view build registers a fresh receiver.
		registerZanReceiver();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(zanReceiver);
	}

	/**
	 * Sends page choicePage + 1 after incrementing it, with userid 0 when nobody is logged in; the
	 * result arrives in ChoiceSuccessListener or ChoiceErrorListener. E.g. from 0 it requests page
	 * 1, which the success listener treats as a reset.
	 */
	public void loadChoices() {
		Userinfo user = LoginSession.getCurrentUser(getActivity());
		final int userId = user == null ? 0 : user.id;

		Map<String, String> params = new HashMap<String, String>();
		params.put("page", ++choicePage + "");
		params.put("userid", userId + "");
		api.enqueue(requestQueue, CHOICE_LIST_URL, choiceSuccessListener,
				choiceErrorListener, params, VolleyJson.JsonAnalyzeType.ChoiceList);
	}

	/**
	 * Same paging as loadChoices but on strategyPage, adding cid from categoryIds; e.g. type 3 on
	 * a first load sends page 1 and cid 5.
	 */
	public void loadStrategies() {
		Userinfo user = LoginSession.getCurrentUser(getActivity());
		final int userId = user == null ? 0 : user.id;

		Map<String, String> params = new HashMap<String, String>();
		params.put("page", ++strategyPage + "");
		params.put("userid", userId + "");
		params.put("cid", categoryIds.get(type) + "");
		api.enqueue(requestQueue, STRATEGY_LIST_URL, strategySuccessListener,
				strategyErrorListener, params, VolleyJson.JsonAnalyzeType.Strategy);
	}

	public void registerZanReceiver() {
		IntentFilter iFilter = new IntentFilter(ZAN_ACTION);
		zanReceiver = new ZanReceiver();
		getActivity().registerReceiver(zanReceiver, iFilter);
	}

	/**
	 * Adapter for the pull-to-refresh list: row 0 is the banner header when showHeader is set,
	 * every other row is one strategy from strategyList, with a date label on rows that start a
	 * choice group.
	 */
	class ChoiceAdapter extends BaseAdapter {
		/**
		 * Gives ActiveClickListener and StrategyClickListener, which live outside this class, a
		 * handle on the outer fragment.
		 */
		final HomeItemFragment itemFragment = HomeItemFragment.this;

		@Override
		public int getCount() {
			// E.g. 10 strategies give 11 rows with the header and 10 without.
			int count = strategyList.size();
			if (showHeader) {
				return count + 1;
			} else {
				return count;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		View.OnClickListener itemClickListener = new StrategyClickListener(this);
		ChildViewPager.OnSingleTouchListener pageTouchListener = new ActiveClickListener(this);

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return showHeader && position == 0 ? createHeaderView(convertView)
					: createItemView(convertView, position);
		}

		public View createHeaderView(View convertView) {
			if (convertView == null) {
				ChildViewPager viewPager = (ChildViewPager) LayoutInflater
						.from(getActivity())
						.inflate(
								R.layout.item_fragment_homeitem_generalize,
								null);
				int screenWidth = ImageUtil.getScreenWidth(getActivity());

				// Height is screen width / 2.2, e.g. 1080 px gives 490 px.
				viewPager
						.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								(int) (screenWidth / 2.2)));
				viewPager.setAdapter(activePagerAdapter);
				viewPager.setOnSingleTouchListener(pageTouchListener);
				convertView = viewPager;
			}
			return convertView;
		}

		public View createItemView(View convertView, int position) {
			// Shifts past the header row, e.g. position 3 with a header reads strategyList index
			// 2.
			int offset = showHeader ? position - 1 : position;
			Strategy strategy = strategyList.get(offset);
			// Image sizing is set only when inflating; recycled rows keep it, and everything below
			// is rebound on each call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_fragment_homeitem_item, null);
				ImageView bgView = (ImageView) convertView
						.findViewById(R.id.ivbg);
				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.ivimage);

				int screenWidth = ImageUtil.getScreenWidth(getActivity());

				RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.2));
				RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.2));
				bgParam.addRule(RelativeLayout.BELOW, R.id.tvTime);
				imageParam.addRule(RelativeLayout.BELOW, R.id.tvTime);
				bgView.setLayoutParams(bgParam);
				imageView.setLayoutParams(imageParam);
			}
			// choiceList is filled only by the choice-list listener, which only type 0 uses, so
			// other types get no date labels.
			Choice choice = choiceList != null ? findChoiceForPosition(position)
					: null;
			TextView timeView = (TextView) convertView.findViewById(R.id.tvTime);
			TextView nextTimeView = (TextView) convertView
					.findViewById(R.id.tvNextTime);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
			TextView zannum = (TextView) convertView
					.findViewById(R.id.tvZannum);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.ivimage);
			ImageView zanView = (ImageView) convertView.findViewById(R.id.ivZan);

			// Labels are hidden first because a recycled row may have shown them for an earlier
			// group start.
			timeView.setVisibility(View.GONE);
			nextTimeView.setVisibility(View.GONE);

			if (choice != null) {
				timeView.setVisibility(View.VISIBLE);
				nextTimeView.setVisibility(View.VISIBLE);
				timeView.setText(choice.date + choice.week);
				nextTimeView.setText("下次更新:23:00");
			}
			titleView.setText(strategy.title);
			zannum.setText(strategy.favnum + "");
			zanView.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on
					: R.drawable.ico_like_off);
			imageLoader.displayImage(
					strategy.imgface, imageView, displayOptions);
			convertView.setOnClickListener(itemClickListener);
			convertView.setTag(strategy);
			return convertView;
		}

		// Returns the choice whose first strategy is at this position, otherwise null.
		public Choice findChoiceForPosition(int position) {
			position = showHeader ? position - 1 : position;
			Choice choice = null;
			// Walks the groups subtracting each show size; e.g. sizes 3 and 2 with index 4 skip
			// the first group and leave 1 in the second, which is not 0, so null; index 3 leaves 0
			// and returns the second group.
			for (Choice c : choiceList) {
				if (position >= c.show.size()) {
					position -= c.show.size();
				} else {
					choice = position == 0 ? c : null;
					break;
				}
			}
			return choice;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is the header pager and 1 a strategy row, matching the count of 2 below, so
			// recycled views reach the matching branch of getView.
			return showHeader && position == 0 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}
	}

	/**
	 * Banner pager over activeList; each page is the view at the same index in activeViews, whose
	 * image is reloaded on each instantiateItem.
	 */
	class ActivePagerAdapter extends android.support.v4.view.PagerAdapter {

		@Override
		public int getCount() {
			return activeList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View itemView = null;
			Active active = activeList.get(position);
			if (activeViews.size() > position) {
				itemView = activeViews.get(position);
			} else {
				itemView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_fragment_homeitem_generalize_item, null);
				activeViews.add(itemView);
			}
			((ViewPager) container).addView(itemView);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.ivActive);
			imageLoader.displayImage(active.aimg, imageView,
					displayOptions);
			return itemView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(activeViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_UNCHANGED makes notifyDataSetChanged keep existing pages; the page count
			// still follows activeList.size().
			return POSITION_UNCHANGED;
		}
	}

	/**
	 * Receives ZAN_ACTION broadcasts carrying a Strategy extra and copies its like flag and count
	 * onto the loaded strategy with the same id; only the first match is updated and the list
	 * redrawn. A missing extra or unknown id changes nothing.
	 */
	class ZanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Strategy newStrategy = (Strategy) intent
					.getSerializableExtra("strategy");
			if (newStrategy != null) {
				for (Strategy s : strategyList) {
					if (s.id == newStrategy.id) {
						s.ispraise = newStrategy.ispraise;
						s.favnum = newStrategy.favnum;
						choiceAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}
}
