/*
 * Stand-in for the multi-column list, which no registry serves: a scrolling list that lays the
 * adapter's views out two to a row.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MultiColumnListView extends ListView {
    static final int COLUMNS = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unlike the library's view, whose positions are the adapter's items, this stub wraps the
        // adapter in rows of two, so positions and clicks count rows.
        super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
    }

    static class ColumnAdapter extends BaseAdapter {
        final ListAdapter items;

        ColumnAdapter(ListAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(parent.getContext());
            for (int i = row * COLUMNS; i < Math.min(items.getCount(), (row + 1) * COLUMNS); i++) {
                View item = items.getView(i, null, layout);
                layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return layout;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }
    }
}
