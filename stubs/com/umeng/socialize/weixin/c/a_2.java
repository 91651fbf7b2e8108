package com.umeng.socialize.weixin.c;

import android.app.Activity;

/** Stand-in for Umeng social's WeChat callback activity, which no registry serves: a plain activity. */
public class a_2 extends Activity {
}
