package com.daldenex.youmuya;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.d<ListView>
{
    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView)
    {
        // Only the first callback reloads comments; the second is left empty.
        activity.loadComments();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView)
    {
    }
}
