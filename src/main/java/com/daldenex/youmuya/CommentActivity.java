/*
 * Lists and posts the comments of one item, identified by pid and ctype. loadComments sends both
 * values as form fields to the list endpoint, and CommentDataListener handles the reply, which
 * feeds commentList for CommentAdapter to render. sendComment adds the logged-in user's id and the
 * typed text, and posts them to the add endpoint; CommentPostListener or CommentPostErrorListener
 * answers. The pull listener, the response listeners and the adapter all share commentList, pid
 * and ctype through this activity.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Comment;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of one strategy (ctype 2) or goods (ctype 1), newest first; pulling down reloads them
 * and a logged-in user can post one.
 */
public class CommentActivity extends BaseActivity {

    /**
     * parseIntent reads these keys, but GoodsWebActivity and the tests pass the same literal
     * strings instead of these constants, so renaming a key breaks those callers.
     */
    public static final String EXTRA_PID = "INTENT_PID";
    public static final String EXTRA_CTYPE = "INTENT_CTYPE";

    /**
     * Both URLs are computed once, at class initialisation, from whatever base URL HttpManager
     * reports at that moment.
     */
    public static final String COMMENT_LIST_URL = HttpManager.getBaseUrl() + "Comment/getComment";
    public static final String ADD_COMMENT_URL = HttpManager.getBaseUrl() + "Comment/addComment";

    @Override protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    PullToRefreshListView refreshView;
    EditText commentInput;

    @Override protected void findViews() {
        refreshView = (PullToRefreshListView) findViewById(R.id.listview);
        commentInput = (EditText) findViewById(R.id.etComment);
        // Creates loadingView, which sendComment shows while a post is under way.
        createLoadingView();
    }

    int pid;
    int ctype;

    @Override protected void parseIntent(Intent intent) {
        // A missing pid becomes 0 and a missing ctype becomes 2, the strategy kind.
        pid = intent.getIntExtra(EXTRA_PID, 0);
        ctype = intent.getIntExtra(EXTRA_CTYPE, 2);
    }

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    List<Comment> commentList;
    CommentAdapter commentAdapter;

    @Override protected void initState() {
        imageLoader = ImageLoaderHelper.getImageLoader(this);
        displayOptions = ImageLoaderHelper.getRgb565Options();
        commentList = new ArrayList<Comment>();
        commentAdapter = new CommentAdapter();
    }

    @Override protected void bindData() {
        // Only pull-down is enabled, because loadComments requests the whole list for pid and
        // ctype and sends no page field.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setAdapter(commentAdapter);
        refreshView.setOnRefreshListener(refreshListener);
        loadComments();
    }

    /**
     * These listeners are built during field initialisation and hold this activity, so their
     * callbacks can reach its fields and methods.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new CommentRefreshListener(this);
    Response.Listener<NetRes> dataListener = new CommentDataListener(this);
    Response.ErrorListener errorListener = new CommentErrorListener(this);
    Response.Listener<NetRes> postListener = new CommentPostListener(this);
    Response.ErrorListener postErrorListener = new CommentPostErrorListener(this);

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSend:
                sendComment();
                break;
        }
    }

    public void loadComments() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", pid + "");
        map.put("ctype", ctype + "");
        // The request is queued asynchronously, and this method never touches commentList; the
        // list changes only when dataListener handles the reply.
        apiClient.enqueue(requestQueue, COMMENT_LIST_URL, dataListener, errorListener,
                map, VolleyJson.JsonAnalyzeType.Comment);
    }

    public void sendComment() {
        // The login check comes before the input is read, so a logged-out user gets the login
        // prompt even when text has been typed.
        if (!LoginSession.hasLoggedInUser(this)) {
            LoginSession.showLoginPrompt(this);
            return;
        }
        String content = commentInput.getText().toString();
        if (content.length() == 0) {
            // Empty text stops here, before any request; text made only of spaces has a nonzero
            // length and is sent.
            Toast.makeText(this, "请输入评论内容", 1000).show();
            return;
        }
        Userinfo user = LoginSession.getCurrentUser(this);

        loadingView.show("正在发送");
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", pid + "");
        map.put("ctype", ctype + "");
        map.put("uid", user.id + "");
        map.put("content", content);
        apiClient.enqueue(requestQueue, ADD_COMMENT_URL, postListener, postErrorListener,
                map, VolleyJson.JsonAnalyzeType.sendComment);
    }

    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int p) {
            return null;
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Recycled rows are reused as they are, and their child views are looked up again
                // on every call because no holder is cached.
                view = LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_activity_comment, null);
            }
            Comment comment = commentList.get(position);
            ImageView avatarView = (ImageView) view.findViewById(R.id.ivhead);
            TextView nameView = (TextView) view.findViewById(R.id.tvUserName);
            TextView timeView = (TextView) view.findViewById(R.id.tvCommentTime);
            TextView contentView = (TextView) view.findViewById(R.id.tvComment);
            imageLoader.displayImage(comment.userimg, avatarView, displayOptions);
            nameView.setText(comment.nickname);
            timeView.setText(comment.commentime);
            contentView.setText(comment.content);
            return view;
        }
    }
}
