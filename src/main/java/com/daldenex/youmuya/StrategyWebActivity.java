/*
 * Shows one strategy article in a web view and lets the user like it, comment on it or share it.
 * The Strategy arrives serialized in the intent, and bindData loads its detail page with the user
 * id appended and shows the like state and count from that intent copy. praise posts to the praise
 * endpoint; on success PraiseResponseListener flips the local like state, updates the counter and
 * broadcasts the changed strategy, while StrategyErrorListener handles failures. Pages from the
 * app's own host can call into ncpJS to open a goods page.
 */
package com.daldenex.youmuya;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.umeng.socialize.media.UMImage;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;
import com.daldenex.youmuya.model.Userinfo;

import java.util.HashMap;
import java.util.Map;

public class StrategyWebActivity extends BaseActivity {

    public static final String EXTRA_STRATEGY = "INTENT_STRATEGY";

    /**
     * bindData appends the strategy id, then /op/2/uid/ and the user id; for example, id 15 and
     * user 7 end in raidersDetail/mumid/15/op/2/uid/7.
     */
    public static final String RAIDERS_DETAIL_URL = HttpManager.getBaseUrl()
            + "Choice/raidersDetail/mumid/";
    public static final String PRAISE_URL = HttpManager.getBaseUrl()
            + "Choice/praiseInc";
    public static final String SHARE_RAIDERS_URL = HttpManager.getBaseUrl()
            + "Choice/shareRaiders/mumid/";

    @Override protected int getLayoutId() {
        return R.layout.activity_strategyweb;
    }

    WebView webView;
    ImageView likeIcon;
    TextView likeCount;
    LinearLayout zanLayout;
    LinearLayout commentLayout;
    LinearLayout shareLayout;

    String pageUrl;

    @Override protected void findViews() {
        webView = (WebView) findViewById(R.id.webview);
        likeIcon = (ImageView) findViewById(R.id.ivZan);
        likeCount = (TextView) findViewById(R.id.tvZan);
        createLoadingView();
    }

    Strategy strategy;

    @Override protected void parseIntent(Intent intent) {
        if (intent != null) {
            strategy = (Strategy) intent.getSerializableExtra(EXTRA_STRATEGY);
        }
    }

    /**
     * Set while a praise request is outstanding. praise returns early while it is true, and both
     * the success and error listeners clear it, so rapid taps send one request at a time.
     */
    boolean praiseInFlight;

    @Override protected void initState() {
        praiseInFlight = false;
    }

    @Override protected void bindData() {
        Userinfo user = LoginSession.getCurrentUser(this);
        // A signed-out user is sent to the detail page as uid 0.
        int userid = (user == null) ? 0 : user.id;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // The bridge is registered before the first loadUrl so the initial page already sees ncp.
        // StrategyWebViewClient adds or removes it on later navigations according to the target
        // host.
        webView.addJavascriptInterface(new ncpJS(this), "ncp");

        if (strategy != null) {
            webView.loadUrl(RAIDERS_DETAIL_URL + strategy.id + "/op/2/uid/"
                    + userid);
        }
        webView.post(new StrategyEmptyRunnable(this));

        if (strategy != null) {
            // ispraise 1 shows the liked icon; any other value shows the unliked one.
            likeIcon.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on : R.drawable.bn_ico_like);
            likeCount.setText(strategy.favnum + "");
        }
    }

    /**
     * Single click handler for the bottom bar views, dispatched by view id. The like row goes
     * through praise, which does its own login check and duplicate-request check.
     */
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
                intent.putExtra("INTENT_PID", strategy.id);
                // Content type 2 is the same number that praise sends as ptype.
                intent.putExtra("INTENT_CTYPE", 2);
                startActivity(intent);
                break;
            case R.id.layoutShare:
                ShareHelper sharer = new ShareHelper(this);
                UMImage image = new UMImage(this, strategy.imgface);
                sharer.setImage(image);
                sharer.setTitle("有木丫推荐攻略");
                // The shared link points at the share page for this strategy id, not at the in-app
                // detail URL.
                sharer.setTargetUrl(SHARE_RAIDERS_URL + strategy.id);
                sharer.setContent("我用有木丫推荐了一篇非常nice的攻略.........");
                sharer.shareWithoutUi();
                break;
        }
    }

    /**
     * Object exposed to page script as ncp; only methods annotated with JavascriptInterface can be
     * called from the page.
     */
    public class ncpJS{
        Context context;
        public ncpJS(Context context){
            this.context = context;
        }

        @JavascriptInterface
        public void callOnJs2(String iid,String mall,String openId,String isPraise,String favNum,String badFlag){
            Goods goods = new Goods();
            // Concatenating with an empty string turns a null openId into the text "null".
            goods.open_id = openId + "";
            goods.open_iid = iid;
            goods.mall = Integer.parseInt(mall);
            goods.goods_ispraise = Integer.parseInt(isPraise);
            goods.goods_favnum = Integer.parseInt(favNum);
            Intent intent = new Intent(StrategyWebActivity.this,GoodsWebActivity.class);
            intent.putExtra("INTENT_GOODS", goods);
            intent.putExtra("INTENT_ISSTRATEGY", true);
            startActivity(intent);
        }
    }

    WebViewClient webViewClient = new StrategyWebViewClient(this);
    WebChromeClient webChromeClient = new StrategyWebChromeClient(this);

    Response.ErrorListener errorListener = new StrategyErrorListener(this);
    class PraiseResponseListener implements Response.Listener<NetRes> {

        /**
         * The strategy's ispraise value captured when the request was sent, so the toggle follows
         * the state that the request acted on rather than the state at response time.
         */
        int praiseState;

        public PraiseResponseListener(int state) {
            this.praiseState = state;
        }

        @Override
        public void onResponse(NetRes response) {
            if (response.status == 1) {
                // If the request was sent while ispraise was 1, the like was removed: ispraise
                // becomes 0 and favnum drops by one. Any other value becomes 1 with one more like,
                // so 0 with 12 likes becomes 1 with 13.
                strategy.ispraise = praiseState == 1 ? 0 : 1;
                strategy.favnum = strategy.favnum + (praiseState == 1 ? -1 : 1);

                likeIcon.setImageResource(strategy.ispraise == 1 ? R.drawable.ico_like_on : R.drawable.bn_ico_like);
                likeCount.setText(strategy.favnum + "");

                // 发广播
                Intent outIntent = new Intent("com.daldenex.ymy.zan");
                outIntent.putExtra("strategy", strategy);
                sendBroadcast(outIntent);
            } else {
                Toast.makeText(StrategyWebActivity.this, response.msg, 1000).show();
            }
            // Both branches end here, closing the dialog and clearing praiseInFlight so the next
            // tap is accepted.
            loadingView.dismiss();
            praiseInFlight = false;
        }

    }

    /**
     * A signed-out user gets the login prompt. A missing strategy or a request already in flight
     * returns silently. Only after these checks is the flag set and the dialog shown.
     */
    public void praise(){
        if (!LoginSession.hasLoggedInUser(this)) {
            LoginSession.showLoginPrompt(this);
            return;
        }
        if (strategy == null || praiseInFlight) {
            return;
        }
        praiseInFlight = true;
        Userinfo user = LoginSession.getCurrentUser(this);

        loadingView.showPrompt("正在请求");
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", user.id + "");
        map.put("praid", strategy.id + "");
        map.put("ptype", "2");
        // The ispraise value at send time is handed to the listener, which uses it to tell whether
        // the successful call was a like or an unlike.
        apiClient.enqueue(requestQueue, PRAISE_URL, new PraiseResponseListener(strategy.ispraise)
                , errorListener, map, VolleyJson.JsonAnalyzeType.Null);
    }
}
