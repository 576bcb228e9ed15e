/*
 * Wraps one WebView that fills this frame and passes page loading, pause, resume, destroy and back
 * navigation straight to it. Call initModule before loadUrl so that JavaScript is already on for
 * the first page.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/** The push screen's full-screen web view. */
public class FullScreenView extends FrameLayout {
	private final WebView webView;

	public FullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView);
	}

	public void initModule(Context context, cn.jpush.android.data.c message) {
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links loading inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
	}

	public void loadUrl(String url) { webView.loadUrl(url); }
	public void pause() { webView.onPause(); }
	public void resume() { webView.onResume(); }
	public void destroy() { webView.destroy(); }
	public boolean webviewCanGoBack() { return webView.canGoBack(); }
	public void webviewGoBack() { webView.goBack(); }
}
