/* Stand-in for Umeng social's WeChat callback activity, which no registry serves: sign-in completes
   without WeChat, so nobody waits for the reply it receives; it closes at once, back to the screen beneath. */
package com.umeng.socialize.weixin.c;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
