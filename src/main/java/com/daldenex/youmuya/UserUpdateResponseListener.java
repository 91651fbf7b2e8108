/*
 * Handles the user info reply. Status 1 copies avatarUrl and the current nickname into the session
 * user, saves it, closes the dialog and finishes the screen; any other status shows the server's
 * message for one second.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.LoginSession;
import com.daldenex.youmuya.model.NetRes;

class UserUpdateResponseListener implements Response.Listener<NetRes> {
    final UpdateUserinfoActivity activity;

    UserUpdateResponseListener(UpdateUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response) {
        if (response.status == 1) {
            activity.userinfo.userimg = activity.avatarUrl;
            // The nickname is read from the input again at response time, so it is the field's
            // current text that gets saved.
            activity.userinfo.nickname = activity.nameInput.getText().toString();
            LoginSession.saveUser(activity, activity.userinfo);
            activity.loadingView.dismiss();
            Toast.makeText(activity, "修改成功", 1000).show();
            activity.finish();
        } else {
            activity.loadingView.showAndDismissLater(response.msg, 1000L);
        }
    }
}
