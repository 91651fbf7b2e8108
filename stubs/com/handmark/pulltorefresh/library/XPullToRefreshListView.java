/* Stand-in for the pull-to-refresh multi-column list, which no registry serves: PullToRefresh's adapter-view base over MultiColumnListView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.MultiColumnListView;

public class XPullToRefreshListView extends PullToRefreshAdapterViewBase<MultiColumnListView> {

    public XPullToRefreshListView(Context context) {
        super(context);
    }

    public XPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected MultiColumnListView createRefreshableView(Context context, AttributeSet attrs) {
        MultiColumnListView listView = new MultiColumnListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
