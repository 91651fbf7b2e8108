/*
 * Handles the reply to posting a comment. On status 1 the returned comment gets the logged-in
 * user's id, nickname and image, is inserted at the top of the list, and the adapter redraws. Any
 * other status shows the reply message in the loading view for one second.
 */
package com.daldenex.youmuya;

import com.android.volley.Response;
import com.daldenex.youmuya.model.Comment;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Userinfo;

class CommentPostListener implements Response.Listener<NetRes>
{
    final CommentActivity activity;

    CommentPostListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response)
    {
        if (response.status == 1)
        {
            Comment comment = (Comment) response.dataObj;
            if (comment != null)
            {
                // A logged-in user is required here, since its fields are read without a check.
                Userinfo userinfo = LoginSession.getCurrentUser(activity);
                comment.uid = userinfo.id;
                comment.nickname = userinfo.nickname;
                comment.userimg = userinfo.userimg;
                activity.commentList.add(0, comment);
                activity.commentAdapter.notifyDataSetChanged();
            }
            // The loading view is hidden even when the response had no comment.
            activity.loadingView.dismiss();
        } else
        {
            activity.loadingView.showTimed(response.msg, 1000L);
        }
    }
}
