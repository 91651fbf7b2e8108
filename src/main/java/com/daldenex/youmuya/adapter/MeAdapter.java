/*
 * Feeds a list that has a user header row, then a goods/strategy selector row, then the rows of
 * whichever list showGoods selects. Positions 0 and 1 are fixed rows, so a data row at position p
 * reads index p-2, and getCount adds 2 to the active list's size. The selector's
 * RadioCheckListener flips showGoods, calls the optional ModeChangeListener and refreshes the
 * list. One instance of each tap listener serves every row and reaches back into the adapter's
 * activity field. Images load through the shared ImageLoader with RGB_565 options.
 */
package com.daldenex.youmuya.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.myview.FilletImageView;
import com.daldenex.youmuya.support.ImageLoaderHelper;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.List;

public class MeAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater inflater;
	/**
	 * Read by getCount, getView and getItemViewType. Whoever changes it must then call
	 * notifyDataSetChanged, as RadioCheckListener does, so the row count and view types are read
	 * again.
	 */
	public boolean showGoods = true;
	/**
	 * Called by RadioCheckListener after showGoods changes and before the list refreshes; it may
	 * stay null.
	 */
	public interface ModeChangeListener{
		void onModeChanged();
	}
	ModeChangeListener modeListener;
	public void setModeListener(ModeChangeListener modeListener) {
		this.modeListener = modeListener;
	}
	/**
	 * Both lists are held by reference from the constructor; after changing their contents the
	 * caller must call notifyDataSetChanged.
	 */
	List<Goods> goodsList;
	List<Strategy> strategyList;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	public MeAdapter(Activity activity,List<Goods> goodsList,List<Strategy> strategyList){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.goodsList = goodsList;
		this.strategyList = strategyList;
		imageLoader = ImageLoaderHelper.getImageLoader(activity);
		displayOptions = ImageLoaderHelper.getRgb565Options();
	}
	@Override
	public int getCount() {
		// two leading rows: user header and goods/strategy selector
		return showGoods ? goodsList.size()+2 : strategyList.size() + 2; 
	}

	@Override
	public Object getItem(int position) {
		// Rows reach their data through view tags, so this returns null for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;
		// Position 0 is the header and position 1 the selector; every later position is a data row
		// of the active list.
		switch (position) {
		case 0:
			ret = bindHeader(convertView);
			break;
		case 1:
			ret = bindSelector(convertView);
			break;
		default:
			ret = showGoods ? bindGoods(convertView,position) : bindStrategy(convertView,position);
			break;
		}
		return ret;
	}
	@Override
	public int getViewTypeCount() {
		// Five types: header, selector, left goods, right goods and strategy. A recycled
		// convertView only comes back for the same type, which is why each bind method can reuse
		// it without checking its layout.
		return 5;
	}
	@Override
	public int getItemViewType(int position) {
		int viewType = 0;
		// Example in goods mode: position 2 is type 2 and position 3 is type 3. This matches
		// bindGoods, which inflates the left layout for even positions.
		switch (position) {
		case 0:
			viewType = 0;
			break;
		case 1:
			viewType = 1;
			break;
		default:
			// goods alternate between left and right layouts
			viewType = showGoods ? (position%2==0?2:3) : 4;
			break;
		}
		return viewType;
	}
	
	public View bindHeader(View view){
		// Reads the current user on every bind, so name and avatar follow the session. With no
		// user, the fields keep whatever the layout or the recycled view already shows.
		if(view == null){
			view = inflater.inflate(R.layout.item_fragment_me_user, null);
		}
		Userinfo userinfo = LoginSession.getCurrentUser(activity);
		ImageView ivHead = (ImageView) view.findViewById(R.id.ivHead);
		TextView tvNickName = (TextView) view.findViewById(R.id.tvUserName);
		ImageButton settingButton = (ImageButton) view.findViewById(R.id.seeting);
		if(userinfo!=null){
			tvNickName.setText(userinfo.nickname);
			imageLoader.displayImage(userinfo.userimg, ivHead, displayOptions);
		}
		// Both views share one listener, which tells them apart by view id.
		ivHead.setOnClickListener(headerClickListener);
		settingButton.setOnClickListener(headerClickListener);
		return view;
	}
	public View bindSelector(View view){
		// The RadioGroup listener is attached only when the view is inflated. A recycled selector
		// view keeps both its listener and its checked button.
		if(view == null){
			view = inflater.inflate(R.layout.item_fragment_me_select, null);
			RadioGroup rgSelect = (RadioGroup) view.findViewById(R.id.rgSelect);
			rgSelect.setOnCheckedChangeListener(radioListener);
		}
		return view;
	}
	public View bindGoods(View view, int position){
		if(view == null){
			view = inflater.inflate(position%2==0 ? R.layout.item_fragment_me_goods_left : R.layout.item_fragment_me_goods_right,null);
		}
		// Position 2 maps to goodsList index 0.
		Goods goods = goodsList.get(position-2);
		View divider = view.findViewById(R.id.diving);
		FilletImageView imageView = (FilletImageView) view.findViewById(R.id.ivGoods);
		TextView tvGoodsName = (TextView) view.findViewById(R.id.goodsName);
		TextView tvGoodsPic = (TextView) view.findViewById(R.id.tvPic);
		tvGoodsName.setText(goods.title);
		tvGoodsPic.setText(goods.price+"");
		imageView.setBorderColor(activity.getResources().getColor(R.color.diving));
		imageView.setBorderWidth((int) ImageUtil.dipToPx(activity, 1));
		imageLoader.displayImage(goods.pic_url, imageView, displayOptions);
		// Divider and padding are reset first because a recycled view may last have been the first
		// or last row.
		divider.setVisibility(View.VISIBLE);
		view.setPadding(0, 0, 0, 0);
		int top=0,bottom=0;
		// Only the first data row gets the top margin.
		if(position == 2){
			top = (int) activity.getResources().getDimension(R.dimen.margin_moderate);
		}
		// Example: with 3 goods getCount is 5, so position 4 is the last row; it hides its divider
		// and gets a bottom margin.
		if(position+1==getCount()){
			divider.setVisibility(View.GONE);
			bottom = (int) activity.getResources().getDimension(R.dimen.margin_moderate);
		}
		view.setPadding(0, top, 0, bottom);
		// GoodsClickListener reads this tag to find the tapped item.
		view.setTag(goods);
		view.setOnClickListener(goodsClickListener);
		return view;
	}
	
	public View bindStrategy(View view, int position){
		// The image height is set only when the view is inflated, at screen width / 2.2 truncated,
		// e.g. 1080 px wide gives 490 px. Both images are placed below tvTime.
		if(view == null){
			view = inflater.inflate(R.layout.item_fragment_homeitem_item, null);
			ImageView ivbg = (ImageView) view.findViewById(R.id.ivbg);
			ImageView ivimage = (ImageView) view.findViewById(R.id.ivimage);
			int width = ImageUtil.getScreenWidth(activity);
			RelativeLayout.LayoutParams bgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(width/2.2));
			RelativeLayout.LayoutParams ivParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(width/2.2));
			bgParam.addRule(RelativeLayout.BELOW, R.id.tvTime);
			ivParam.addRule(RelativeLayout.BELOW, R.id.tvTime);
			ivbg.setLayoutParams(bgParam);
			ivimage.setLayoutParams(ivParam);
		}
		// Position 2 maps to strategyList index 0.
		Strategy strategy = strategyList.get(position-2);
		ImageView ivimage = (ImageView) view.findViewById(R.id.ivimage);
		ImageView ivZan = (ImageView) view.findViewById(R.id.ivZan);
		TextView tvZannum = (TextView) view.findViewById(R.id.tvZannum);
		tvZannum.setText(strategy.favnum+"");
		// Every strategy row here shows the like icon in its on state.
		ivZan.setImageResource(R.drawable.ico_like_on);
		imageLoader.displayImage(strategy.imgface, ivimage, displayOptions);
		// StrategyClickListener reads this tag to find the tapped item.
		view.setTag(strategy);
		view.setOnClickListener(strategyClickListener);
		return view;
	}
	/**
	 * Created once per adapter. Field initializers run before the constructor body, and each
	 * listener keeps the adapter to reach activity and showGoods.
	 */
	RadioCheckListener radioListener = new RadioCheckListener(this);
	HeaderClickListener  headerClickListener = new HeaderClickListener(this);
	GoodsClickListener goodsClickListener = new GoodsClickListener(this);
	StrategyClickListener strategyClickListener = new StrategyClickListener(this);
	
}
