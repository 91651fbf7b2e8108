package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.Comment;
import com.daldenex.youmuya.model.NetRes;

import java.util.List;

class CommentDataListener implements Response.Listener<NetRes>
{
    final CommentActivity activity;

    CommentDataListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response)
    {
        if (response.status == 1)
        {
            List<Comment> comments = (List<Comment>) response.dataObj;
            // Old comments are replaced only when the response carries a non-null list, so a null
            // list leaves the current ones in place.
            if (comments != null)
            {
                activity.commentList.removeAll(activity.commentList);
                activity.commentList.addAll(comments);
            }
            activity.commentAdapter.notifyDataSetChanged();
        } else
        {
            Toast.makeText(activity, response.msg, 1000).show();
        }
        // Runs for every status value.
        activity.refreshView.onRefreshComplete();
    }
}
