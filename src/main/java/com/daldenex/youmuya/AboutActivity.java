/*
 * Shows the app's name followed by its installed version name on the about screen, and closes on
 * any click that reaches onClick.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {

    TextView appNameView;

    @Override protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override protected void findViews() {
        appNameView = (TextView) findViewById(R.id.tvAppName);
    }

    @Override protected void parseIntent(Intent intent) {
    }

    @Override protected void initState() {
    }

    @Override protected void bindData() {
        // Stays empty if the package lookup throws, so the text then reads as the app name plus a
        // trailing space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appNameView.setText(getString(R.string.app_name) + " " + version);
    }

    public void onClick(View v) {
        finish();
    }
}
