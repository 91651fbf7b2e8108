/*
 * Shows the logged-in user's favourites in a pull-to-refresh list that switches between goods and
 * strategies. onCreate builds the shared lists and the request queue. onCreateView inflates the
 * layout, wires the adapter and listeners, and then calls loadFavGoods, which posts a request
 * tagged with the wanted type. The response listener replaces the matching list's contents and
 * refreshes the adapter. The error, refresh and mode listeners reach back into this fragment
 * through its package-visible fields.
 */
package com.daldenex.youmuya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.adapter.MeAdapter;
import com.daldenex.youmuya.http.AnalyzedRequest;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesFragment extends Fragment {

	public static final String ZAN_ACTION = "com.daldenex.ymy.zan";
	public static final String FAV_GOODS_URL = HttpManager.getBaseUrl()
			+ "User/getFavGoods";

	/**
	 * Owned here and handed to MeAdapter by reference, so FavoritesResponseListener refills these
	 * lists in place instead of swapping them.
	 */
	List<Goods> goods;
	List<Strategy> strategies;
	MeAdapter adapter;
	PullToRefreshListView listView;
	HttpManager http;
	RequestQueue requestQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goods = new ArrayList<Goods>();
		strategies = new ArrayList<Strategy>();
		http = HttpManager.getInstance();
		// A new queue is created every time the fragment is created.
		requestQueue = http.getRequestQueue(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, null);
		initViews(view);
		return view;
	}

	public void initViews(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		adapter = new MeAdapter(getActivity(), goods, strategies);
		adapter.setModeListener(adapterListener);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		// Must run after the adapter is assigned, because loadFavGoods reads adapter.showGoods.
		loadFavGoods();
	}

	/**
	 * Field initializers run before onCreate, so this listener and the ones below already exist
	 * when initViews and loadFavGoods use them.
	 */
	MeAdapter.ModeChangeListener adapterListener = new AdapterCallback(this);

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows from the current goods and strategies lists on every resume.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}


	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new FavoritesRefreshListener(this);

	public void loadFavGoods() {
		Userinfo user = LoginSession.getCurrentUser(getActivity());
		// Without a logged-in user no request is sent and both lists keep their current contents.
		if (user != null) {
			Map<String, String> params = new HashMap<String, String>();
			// Type 1 asks for goods and 2 for strategies. The same value is sent as ctype and also
			// becomes the request tag, so FavGoodsParser and FavoritesResponseListener know which
			// list came back.
			int type = adapter.showGoods ? 1 : 2;
			params.put("ctype", type + "");
			params.put("uid", user.id + "");
			http.enqueueWithTag(requestQueue, FAV_GOODS_URL, responseListener,
					errorListener, params, VolleyJson.JsonAnalyzeType.favgoods, type);
		}
	}

	Response.Listener<NetRes> responseListener = new FavoritesResponseListener(this);

	AnalyzedRequest.TaggedErrorListener errorListener = new FavoritesErrorListener(this);
}
