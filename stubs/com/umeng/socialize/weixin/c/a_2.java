/* Stand-in for Umeng social's WeChat callback activity, which no registry serves: a plain activity. */
package com.umeng.socialize.weixin.c;

import android.app.Activity;

public class a_2 extends Activity {
}
