/*
 * Hosts the home screen: a row of six type buttons, a sliding underline indicator and a ViewPager
 * with one page per button. A tap on a button and a swipe of the pager both end in onTypeSelected,
 * which recolours the buttons, moves the pager and animates the indicator to the matching sixth of
 * the screen width. Pages are built lazily by TypeAdapter and kept in fragmentCache: pages 0 to 4
 * are HomeItemFragment instances, page 5 a GoodsFragment.
 */
package com.daldenex.youmuya.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daldenex.youmuya.R;
import com.daldenex.youmuya.support.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("CutPasteId")
public class HomeFragment extends Fragment {
	Button typeButton1;
	Button typeButton2;
	Button typeButton3;
	Button typeButton4;
	Button typeButton5;
	Button typeButton6;
	ImageButton searchButton;
	/**
	 * Order matters: a button's index in this list is its page index in the pager and its slot for
	 * the indicator.
	 */
	List<Button> typeButtons;
	View indicator;
	ViewPager pager;
	TypeAdapter adapter;
	ObjectAnimator indicatorAnimator;
	/**
	 * Created on the first getItem call; maps a page position to the fragment built for it, so
	 * each position is built once per HomeFragment instance.
	 */
	Map<Integer, Fragment> fragmentCache;

	View.OnClickListener typeClickListener = new TypeClickListener(this);
	View.OnClickListener searchClickListener = new SearchClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_home, null);
		initViews(root);
		return root;
	}

	public void initViews(View root) {
		typeButton1 = (Button) root.findViewById(R.id.btnType1);
		typeButton2 = (Button) root.findViewById(R.id.btnType2);
		typeButton3 = (Button) root.findViewById(R.id.btnType3);
		typeButton4 = (Button) root.findViewById(R.id.btnType4);
		typeButton5 = (Button) root.findViewById(R.id.btnType5);
		typeButton6 = (Button) root.findViewById(R.id.btnType6);
		searchButton = (ImageButton) root.findViewById(R.id.btnSearch);

		typeButtons = new ArrayList<Button>();
		typeButtons.add(typeButton1);
		typeButtons.add(typeButton2);
		typeButtons.add(typeButton3);
		typeButtons.add(typeButton4);
		typeButtons.add(typeButton5);
		typeButtons.add(typeButton6);

		for (Button button : typeButtons) {
			button.setOnClickListener(typeClickListener);
		}

		indicator = root.findViewById(R.id.viewSelect);
		// The indicator is one sixth of the screen wide and 1 dip tall, e.g. 180 px on a 1080 px
		// screen, placed below the type row with a 5 dip bottom margin.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ImageUtil.getScreenWidth(getActivity()) / 6,
				(int) ImageUtil.dipToPx(getActivity(), 1));
		param.setMargins(0, 0, 0, (int) ImageUtil.dipToPx(getActivity(), 5));
		param.addRule(RelativeLayout.BELOW, R.id.typeLayout);
		indicator.setLayoutParams(param);

		pager = (ViewPager) root.findViewById(R.id.vpHome);
		adapter = new TypeAdapter(getFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);

		searchButton.setOnClickListener(searchClickListener);
	}

	public void resetTypeColors() {
		for (Button button : typeButtons) {
			button.setTextColor(getResources().getColor(R.color.textcolor));
		}
	}

	/**
	 * Reached from both a button click and PageChangeListener.onPageSelected; the button's index
	 * in typeButtons is used as the page and as the indicator slot.
	 */
	public void onTypeSelected(View view) {
		resetTypeColors();
		Button typeButton = (Button) view;
		typeButton.setTextColor(getResources().getColor(R.color.NavigationBar));

		animateIndicator(typeButtons.indexOf(typeButton));
		pager.setCurrentItem(typeButtons.indexOf(typeButton), true);
		indicatorAnimator.start();
	}

	/**
	 * Builds but does not start a 300 ms translationX animation from the indicator's current x to
	 * position times one sixth of the screen width; e.g. position 2 on a 1080 px screen gives 360
	 * px. The caller starts it.
	 */
	public ObjectAnimator animateIndicator(int position) {
		float fromX = indicator.getX();
		float toX = ImageUtil.getScreenWidth(getActivity()) * position / 6;

		indicatorAnimator = ObjectAnimator.ofFloat(indicator, "translationX",
				fromX, toX);
		indicatorAnimator.setDuration(300);
		return indicatorAnimator;
	}

	class TypeAdapter extends FragmentPagerAdapter {

		public TypeAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 6;
		}

		@Override
		public Fragment getItem(int position) {
			fragmentCache = fragmentCache == null ? new HashMap<Integer, Fragment>()
					: fragmentCache;
			Fragment fragment = null;

			if (fragmentCache.get(position) != null) {
				fragment = fragmentCache.get(position);
			} else {
				// Position 5 is the goods page; position 0 is the only page that shows the banner
				// header.
				if (position == 5) {
					fragment = new GoodsFragment(1);
				} else {
					fragment = new HomeItemFragment(position);
					if (position == 0) {
						((HomeItemFragment) fragment).setShowHeader(true);
					}
				}
				fragmentCache.put(position, fragment);
			}
			return fragment;
		}

	}
}
