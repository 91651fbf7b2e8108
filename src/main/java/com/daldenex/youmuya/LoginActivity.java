/*
 * Runs the third-party sign-in screen. A WeChat or QQ button tap shows a loading view and starts
 * that platform's login through the SocialLogin helper with one shared callback.
 * performThirdPartyLogin posts the platform user's key, avatar and nickname to the login endpoint.
 * On success the response handler stores the returned user in the application and the session,
 * finishes the tracked activities and opens MainActivity. Otherwise it shows the server message.
 * Either way it dismisses the loading view.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.http.VolleyJson;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.SocialLogin;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

	/**
	 * Created in initState; onLoginClick uses it, so a click before initState has run would find
	 * it null.
	 */
	SocialLogin loginHelper;
	public static final String LOGIN_URL = HttpManager.getBaseUrl() + "user/thirdLogin";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void findViews() {
		createLoadingView();
	}

	@Override
	protected void parseIntent(Intent intent) {

	}

	@Override
	protected void initState() {
		loginHelper = new SocialLogin();
	}

	@Override
	protected void bindData() {

	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
	}

	public void onAction(View view) {
		finish();
	}

	/**
	 * One callback instance serves both platforms; it is set on the helper again before each login
	 * starts.
	 */
	SocialLogin.LoginCallback loginCallback = new SocialLoginCallback(this);

	public void onLoginClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnWXlogin:
			loadingView.show("正在登录");
			loginHelper.setListener(loginCallback);
			loginHelper.loginWeixin(this);
			break;
		case R.id.ibtnQQlogin:
			loadingView.show("正在登录");
			loginHelper.setListener(loginCallback);
			loginHelper.loginQQ(this);
			break;
		default:
			break;
		}
	}

	class LoginResponseHandler implements Response.Listener<NetRes> {

		Userinfo user;

		public LoginResponseHandler(Userinfo info) {
			this.user = info;
		}

		@Override
		public void onResponse(NetRes response) {

			// Only status 1 counts as success; any other value shows the server's msg text and
			// leaves the user on this screen.
			if (response.status == 1) {
				Userinfo userinfo = (Userinfo) response.dataObj;
				application.userinfo = userinfo;
				// Copies the server's nickname back into the Userinfo passed to
				// performThirdPartyLogin, so that object matches what was saved.
				user.nickname = userinfo.nickname;
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				// Finishes and forgets every registered activity before MainActivity is started,
				// so it opens on a fresh stack.
				application.finishAllActivities();
				LoginSession.saveUser(LoginActivity.this, userinfo);
				startActivity(intent);
				LoginActivity.this.finish();
			} else {
				Toast.makeText(LoginActivity.this, response.msg, 1000).show();
			}

			loadingView.dismiss();
		}

	}

	Response.ErrorListener loginErrorListener = new LoginErrorListener(this);

	public void performThirdPartyLogin(SHARE_MEDIA media, Userinfo user) {
		Map<String, String> postData = new HashMap<String, String>();
		// Source is "1" for QQ and "2" for any other platform, such as WeChat.
		postData.put("source", media == SHARE_MEDIA.QQ ? "1" : "2");
		postData.put("key", user.key);
		postData.put("channel", "2");
		postData.put("userimg", user.userimg);
		postData.put("nickname", user.nickname);

		// The handler keeps the submitted user so it can update it when the reply arrives.
		apiClient.enqueue(requestQueue, LOGIN_URL, new LoginResponseHandler(user), loginErrorListener, postData,
				VolleyJson.JsonAnalyzeType.login);
	}

}
