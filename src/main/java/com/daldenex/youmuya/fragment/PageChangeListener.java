/*
 * Keeps the HomeFragment indicator and buttons in step with the pager: a settled page reselects
 * its type button, and while a swipe is under way and no animation runs, the indicator follows the
 * finger.
 */
package com.daldenex.youmuya.fragment;

import android.support.v4.view.ViewPager;

import com.daldenex.youmuya.support.ImageUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;

	PageChangeListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onPageSelected(int position) {
		homeFragment.onTypeSelected(homeFragment.typeButtons.get(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffset != 0
				&& (homeFragment.indicatorAnimator == null || !homeFragment.indicatorAnimator
						.isRunning())) {
			// x is width times position / 6 plus the offset fraction of one sixth, e.g. 1080 px,
			// position 1, offset 0.5 gives 180 + 90 = 270.
			int endX = ImageUtil.getScreenWidth(homeFragment.getActivity())
					* position / 6;
			int offsetX = (int) (ImageUtil.getScreenWidth(homeFragment.getActivity()) / 6 * positionOffset);
			homeFragment.indicator.setX(endX + offsetX);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
