/*
 * Shows the detail page of one goods item in a WebView and lets the user like it, open its
 * comments or buy it through the trade service. bindData loads the page and draws the like state
 * from goods. praise sends a like toggle, and PraiseResponseListener applies the reply to goods,
 * to the header and to a broadcast. praise and that listener share requestInFlight, so only one
 * toggle is pending at a time.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.android.volley.Response;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Userinfo;

import java.util.HashMap;
import java.util.Map;

public class GoodsWebActivity extends BaseActivity {

    public static final String EXTRA_GOODS = "INTENT_GOODS";

    /**
     * The path is completed with the item's open_iid, then /mall/, then its mall.
     */
    public static final String GOODS_DETAIL_URL = HttpManager.getBaseUrl()
            + "Goods/goodsDetail/iid/";
    public static final String PRAISE_URL = HttpManager.getBaseUrl()
            + "Choice/praiseInc";

    @Override protected int getLayoutId() {
        return R.layout.activity_goodsweb;
    }

    WebView webView;
    ImageView likeIcon;
    TextView likeCount;

    @Override protected void findViews() {
        webView = (WebView) findViewById(R.id.webview);
        likeIcon = (ImageView) findViewById(R.id.ivZan);
        likeCount = (TextView) findViewById(R.id.tvZan);
        createLoadingView();
    }

    Goods goods;

    @Override protected void parseIntent(Intent intent) {
        if (intent != null) {
            goods = (Goods) intent.getSerializableExtra(EXTRA_GOODS);
        }
    }

    /**
     * praise sets this before a like request, and PraiseResponseListener clears it after any
     * reply.
     */
    boolean requestInFlight;

    @Override protected void initState() {
        requestInFlight = false;
    }

    @Override protected void bindData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        // Without goods, the page and the like header stay blank, but the comment and shop actions
        // still dereference goods.
        if (goods != null) {
            webView.loadUrl(GOODS_DETAIL_URL + goods.open_iid + "/mall/" + goods.mall);
            likeIcon.setImageResource(goods.goods_ispraise == 1 ? R.drawable.ico_like_on : R.drawable.bn_ico_like);
            likeCount.setText(goods.goods_favnum + "");
        }
        // The task is queued on the WebView, so GoodsWebTask runs after bindData returns rather
        // than inside it.
        webView.post(new GoodsWebTask(this));
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.goBack:
                finish();
                break;
            case R.id.layoutZan:
                praise();
                break;
            case R.id.layoutComment:
                Intent intent = new Intent(this, CommentActivity.class);
                // Goods comments are keyed by open_id parsed as an int, with ctype 1; a
                // non-numeric open_id throws NumberFormatException here.
                intent.putExtra("INTENT_PID", Integer.parseInt(goods.open_id));
                intent.putExtra("INTENT_CTYPE", 1);
                startActivity(intent);
                break;
            case R.id.goShop:
                AlibabaSDK.getService(TradeService.class).show(this, goods.open_iid, tradeCallback);
                break;
        }
    }

    WebViewClient webViewClient = new GoodsWebViewClient(this);
    WebChromeClient webChromeClient = new GoodsWebChromeClient(this);
    TradeProcessCallback tradeCallback = new GoodsTradeCallback(this);

    Response.ErrorListener errorListener = new GoodsErrorListener(this);

    class PraiseResponseListener implements Response.Listener<NetRes> {

        /**
         * The like state the goods had when the request was sent; a successful reply is applied as
         * a flip of this state.
         */
        int praiseState;

        public PraiseResponseListener(int state) {
            this.praiseState = state;
        }

        @Override
        public void onResponse(NetRes response) {
            if (response.status == 1) {
                // Example: state 0 with 5 likes becomes state 1 with 6, and state 1 with 6 becomes
                // state 0 with 5.
                goods.goods_ispraise = praiseState == 1 ? 0 : 1;
                goods.goods_favnum = goods.goods_favnum + (praiseState == 1 ? -1 : 1);

                likeIcon.setImageResource(goods.goods_ispraise == 1 ? R.drawable.ico_like_on : R.drawable.bn_ico_like);
                likeCount.setText(goods.goods_favnum + "");

                // Any receiver registered for this action gets the updated goods object.
                Intent outIntent = new Intent("com.daldenex.ymy.zan");
                outIntent.putExtra("goods", goods);
                sendBroadcast(outIntent);
            } else {
                Toast.makeText(GoodsWebActivity.this, response.msg, 1000).show();
            }
            // Runs after a success and after a failed status alike, so the prompt closes and
            // praise can be called again.
            loadingView.dismiss();
            requestInFlight = false;
        }
    }

    public void praise() {
        if (!LoginSession.hasLoggedInUser(this)) {
            LoginSession.showLoginPrompt(this);
            return;
        }
        // A tap is dropped while an earlier toggle is pending, so one reply cannot be counted
        // twice.
        if (goods == null || requestInFlight) {
            return;
        }
        requestInFlight = true;
        Userinfo user = LoginSession.getCurrentUser(this);

        loadingView.showPrompt("正在请求");
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", user.id + "");
        map.put("praid", goods.open_iid);
        map.put("ptype", "1");
        // The current state is captured now, so the listener flips from this value.
        apiClient.enqueue(requestQueue, PRAISE_URL, new PraiseResponseListener(goods.goods_ispraise)
                , errorListener, map, VolleyJson.JsonAnalyzeType.Null);
    }
}
