/*
 * Connects pull-to-refresh gestures on the comment list to the activity: pulling down reloads
 * comments through loadComments.
 */
package com.daldenex.youmuya;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.loadComments();
    }

    /**
     * Left empty, so pulling up has no effect.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
    }
}
