/*
 * True only for http or https URLs, as Android's URLUtil judges them.
 */
package cn.jpush.android.a;

import android.webkit.URLUtil;

public class UrlChecker {
	public static boolean isWebUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
