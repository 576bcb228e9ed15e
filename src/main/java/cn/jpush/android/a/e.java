package cn.jpush.android.a;

import android.webkit.URLUtil;

public class e {
	// true for a web address that the view can load
	public static boolean a(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
