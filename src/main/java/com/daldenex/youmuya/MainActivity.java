/*
 * Hosts four tab fragments in one container and swaps between them. bindData adds all four and
 * shows only home. Each tab tap runs one transaction that resets the icons, hides every fragment,
 * lights the tapped icon and shows that tab's fragment. The Me tab asks for login when there is no
 * session. A broadcast on CHANGE_PAGE_ACTION only records a tab index. onStart replays it by
 * clicking the matching button, then clears it. The receiver is registered in initState and
 * unregistered in onDestroy.
 */
package com.daldenex.youmuya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenex.youmuya.fragment.FavoritesFragment;
import com.daldenex.youmuya.fragment.GoodsFragment;
import com.daldenex.youmuya.fragment.GoodsTypeFragment;
import com.daldenex.youmuya.fragment.HomeFragment;
import com.daldenex.youmuya.model.LoginSession;

public class MainActivity extends BaseActivity {

	/**
	 * tab9Button is the tab that shows goodsFragment.
	 */
	ImageButton tabTypeButton, tabHomeButton, tabMeButton, tab9Button;

	ImageView tabImage;
	android.support.v4.app.FragmentManager fragmentManager;
	LinearLayout fragmentGroup;
	HomeFragment homeFragment;
	FavoritesFragment meFragment;
	GoodsFragment goodsFragment;
	GoodsTypeFragment categoryFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void findViews() {
		tabTypeButton = (ImageButton) findViewById(R.id.ivTabType);
		tabHomeButton = (ImageButton) findViewById(R.id.ivTabHome);
		tabMeButton = (ImageButton) findViewById(R.id.ivTabMe);
		tab9Button = (ImageButton) findViewById(R.id.ivTab9);
		fragmentGroup = (LinearLayout) findViewById(R.id.FragmentGroup);
	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void initState() {
		fragmentManager = getSupportFragmentManager();
		// A restored activity runs initState twice; the receiver is registered once, for onDestroy.
		if (pageChangeReceiver == null) {
			registerPageReceiver();
		}
	}

	@Override
	protected void bindData() {

		homeFragment = new HomeFragment();
		// Created with argument 0; every tab fragment lives for the whole activity and is only
		// hidden or shown.
		goodsFragment = new GoodsFragment(0);
		categoryFragment = new GoodsTypeFragment();
		meFragment = new FavoritesFragment();

		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.FragmentGroup, goodsFragment);
		transaction.add(R.id.FragmentGroup, homeFragment);
		transaction.add(R.id.FragmentGroup, categoryFragment);
		transaction.add(R.id.FragmentGroup, meFragment);
		// All four are hidden first, so after commit only home is visible.
		hideFragments(transaction);
		transaction.show(homeFragment);
		transaction.commit();
	}

	public void resetTabIcons() {
		tabTypeButton.setImageResource(R.drawable.bn_ico_cate_off);
		tabHomeButton.setImageResource(R.drawable.bn_ico_home_off);
		tabMeButton.setImageResource(R.drawable.bn_ico_me_off);
		tab9Button.setImageResource(R.drawable.bn_ico_9_off);
	}

	public void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
		transaction.hide(goodsFragment);
		transaction.hide(homeFragment);
		transaction.hide(categoryFragment);
		transaction.hide(meFragment);
	}

	/**
	 * The transaction is committed even when no case changes it, such as Me while logged out; it
	 * then commits with nothing to do.
	 */
	public void onTabAction(View view) {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (view.getId()) {
		case R.id.ivTabHome:
			resetTabIcons();
			hideFragments(transaction);
			tabHomeButton.setImageResource(R.drawable.bn_ico_home_on);
			transaction.show(homeFragment);
			break;
		case R.id.ivTabType:
			resetTabIcons();
			hideFragments(transaction);
			tabTypeButton.setImageResource(R.drawable.bn_ico_cate_on);
			transaction.show(categoryFragment);
			break;
		case R.id.ivTabMe:
			// When logged out, the icons and visible fragment stay as they were and only the login
			// prompt appears.
			if (LoginSession.isLoggedIn(this)) {
				resetTabIcons();
				hideFragments(transaction);
				tabMeButton.setImageResource(R.drawable.bn_ico_me_on);
				transaction.show(meFragment);
			} else {
				LoginSession.showLoginPrompt(this);
			}
			break;
		case R.id.ivTab9:
			resetTabIcons();
			hideFragments(transaction);
			tab9Button.setImageResource(R.drawable.bn_ico_9_on);
			transaction.show(goodsFragment);
			break;
		}
		transaction.commit();
	}

	ChangePageReceiver pageChangeReceiver;

	// Remembers the requested tab; it is switched to on the next onStart
	class ChangePageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without the extra gives -1, which onStart treats as no change.
			pendingPage = intent.getIntExtra("ChangePage", -1);
		}
	}

	public static final String CHANGE_PAGE_ACTION = "com.daldenex.ymy.MainActivity.ChagepageReceiver";

	public void registerPageReceiver() {
		IntentFilter intentFilter = new IntentFilter(CHANGE_PAGE_ACTION);
		pageChangeReceiver = new ChangePageReceiver();
		registerReceiver(pageChangeReceiver, intentFilter);
	}

	/**
	 * -1 means no pending tab; only 0 to 3 are acted on.
	 */
	int pendingPage = -1;

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy.
		unregisterReceiver(pageChangeReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Index to tab: 0 home, 1 tab9 (goods), 2 type (category), 3 me. performClick fires the
		// button's click as if tapped.
		switch (pendingPage) {
		case 0:
			tabHomeButton.performClick();
			break;
		case 1:
			tab9Button.performClick();
			break;
		case 2:
			tabTypeButton.performClick();
			break;
		case 3:
			tabMeButton.performClick();
			break;
		}

		// Cleared so a later onStart, such as after returning from another screen, does not switch
		// again.
		pendingPage = -1;
	}

}
