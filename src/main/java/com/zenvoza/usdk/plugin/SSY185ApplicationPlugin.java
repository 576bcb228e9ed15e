/*
 * Application subclass for the SuperSY SDK whose lifecycle the bridge drives. Each onProxy
 * callback calls the matching superclass method directly, so the SDK's own attach, configuration
 * and create steps run.
 */
package com.zenvoza.usdk.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.zenvoza.usdk.bridge.ISDKApplication;
import com.ssy185.sdk.SuperSYApplication;

public class SSY185ApplicationPlugin extends SuperSYApplication 
    implements ISDKApplication{

	@Override
	public void onProxyAttachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	
	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onProxyCreate() {
		super.onCreate();
	}

	@Override
	public void onApplicationPluginCreate(String pluginClassName) {
	}
}
