package com.zenvoza.usdk.bridge;

import android.content.Context;
import android.content.res.Configuration;

/** A channel's Application, driven by the loader's own Application. */
public interface ISDKApplication {
	void onProxyAttachBaseContext(Context base);
	void onProxyConfigurationChanged(Configuration newConfig);
	void onProxyCreate();
	void onApplicationPluginCreate(String pluginClassName);
}
