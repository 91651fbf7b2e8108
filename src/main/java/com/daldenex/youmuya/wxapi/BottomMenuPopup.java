/*
 * Shows a full-screen popup whose panel lists text items keyed by integer ids and reports the
 * chosen id. setItems copies the map's keys into itemIds, which MenuAdapter uses to turn each row
 * position into an id and label; each row view carries its id as a tag, which
 * MenuItemClickListener reads before calling itemClickListener and dismiss(). show() and dismiss()
 * animate the panel and background over 300 ms using screenHeight, measured once in initView().
 * Helper listener classes hold this instance and use its package-private fields directly.
 */
package com.daldenex.youmuya.wxapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenex.youmuya.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 底部列表式菜单弹出框
 */
public class BottomMenuPopup {

    MenuAdapter adapter;

    OnMenuItemClickListener itemClickListener;
    /**
     * Attached only to the slide-out animation in dismiss(), so it is the only code here that runs
     * when closing finishes.
     */
    Animation.AnimationListener animationListener = new PopupAnimationListener(this);

    View.OnClickListener backgroundClickListener = new BackgroundClickListener(this);
    AdapterView.OnItemClickListener menuItemClickListener = new MenuItemClickListener(this);
    Context context;
    /**
     * Read once in initView() and used both as the show offset and as the slide distance; later
     * changes in screen height are not picked up.
     */
    int screenHeight;
    ListView menuList;
    RelativeLayout menuContainer;
    View background;
    /**
     * Key order of the map from the last setItems call; row i shows the item whose id is
     * itemIds.get(i). Null until setItems is called.
     */
    List<Integer> itemIds;
    PopupWindow popup;
    WindowManager windowManager;
    Map<Integer, String> items;


    public interface OnMenuOptionListener {
        void onClick(int id);
    }


    public BottomMenuPopup(Context context) {
        this.context = context;
        // All views are built here, so setters can be called before show().
        initView();
    }

    public void initView() {

        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottommenu, null);
        // Both dimensions are MATCH_PARENT, so the popup spans the screen and taps outside the
        // panel land on the background view.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        background = view.findViewById(R.id.flbackground);
        menuList = (ListView) view.findViewById(R.id.MenuList);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        adapter = new MenuAdapter();

        menuList.setAdapter(adapter);
        menuList.setOnItemClickListener(menuItemClickListener);
        menuContainer = (RelativeLayout) view.findViewById(R.id.Menu);

        background.setOnClickListener(backgroundClickListener);


    }

    /**
     * 设置菜单点击事件
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        popup.setOnDismissListener(dismissListener);
    }

    public void show(View parent) {
        // An empty or unset item list hides the ListView, but the popup and its panel still open.
        if (itemIds == null || itemIds.size() == 0) {
            menuList.setVisibility(View.GONE);
        } else {
            menuList.setVisibility(View.VISIBLE);
        }
        // The negative y offset of one full screen height moves the full-screen popup upward from
        // the anchor instead of hanging below it.
        popup.showAsDropDown(parent, 0, -screenHeight);

        // The panel starts screenHeight pixels below its resting place and slides to 0, while the
        // background fades from transparent to opaque over the same 300 ms.
        TranslateAnimation ta = new TranslateAnimation(0, 0, screenHeight, 0);
        ta.setDuration(300);
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(300);


        menuContainer.startAnimation(ta);
        background.startAnimation(aa);
    }

    /**
     * 底部弹出菜单关闭
     */
    public void dismiss() {


        // Mirror of show(): the panel slides down by screenHeight and the background fades out;
        // the PopupWindow itself is not dismissed in this method.
        Animation ta = new TranslateAnimation(0, 0, 0, screenHeight);
        ta.setDuration(300);

        ta.setAnimationListener(animationListener);
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        aa.setDuration(300);
        background.startAnimation(aa);
        menuContainer.startAnimation(ta);

    }


    /**
     * 菜单列表数据源，key=itemId, value=itemString
     */
    public void setItems(Map<Integer, String> menuItems) {
        items = menuItems;
        // A fresh list is built on each call, so old ids never linger; order follows the map's
        // iteration order, e.g. insertion order for a LinkedHashMap, sorted order for a TreeMap.
        itemIds = new ArrayList<Integer>();
        Set<Integer> set = items.keySet();
        for (int i : set) {
            itemIds.add(i);
        }
        // Refreshes the rows, but the ListView's visibility for an empty list is only decided in
        // show().
        adapter.notifyDataSetChanged();
    }


    /**
     * 菜单点击事件回调
     */
    public interface OnMenuItemClickListener {
        public void onClick(int itemId);
    }


    class MenuAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Zero until setItems is called, so attaching the adapter in initView() before any
            // data exists produces no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return itemIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position, not the menu id; the id travels in the row view's tag instead.
            return position;
        }

        /**
         * 在此处调整菜单样式
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itempopupmenu, null);
            }
            ImageView divider = (ImageView) convertView.findViewById(R.id.diving);
            // Reset to visible on each bind because convertView may be a recycled last row whose
            // divider was hidden.
            divider.setVisibility(View.VISIBLE);

            //菜单字
            ((TextView) convertView.findViewById(R.id.choose_cam)).setText(items.get(itemIds.get(position)));
            //去除最后一条线
            if (position + 1 == items.size()) {
                // Example: with 3 items, position 2 satisfies 2 + 1 == 3 and loses its divider.
                divider.setVisibility(View.GONE);
            }
            // MenuItemClickListener reads this tag as the item's id, so it must be set on every
            // bind, including recycled views.
            convertView.setTag(itemIds.get(position));
            return convertView;
        }
    }
}
