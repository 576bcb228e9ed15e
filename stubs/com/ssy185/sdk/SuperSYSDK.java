/*
 * Answers with fixed results, login code 4 with a random token and pay code 11, and keeps the last
 * inputs.
 */
package com.ssy185.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

/** Stand-in for the channel's sign-in and billing SDK; pay answers unpaid. A run reads its fields. */
public class SuperSYSDK {
	private static final SuperSYSDK instance = new SuperSYSDK();
	public SuperSYInitListener listener;
	public PayParams lastPayParams;
	public UserExtraData lastExtraData;

	public static SuperSYSDK getInstance() { return instance; }

	public void init(Activity activity, SuperSYInitListener listener) {
		this.listener = listener;
		listener.onInitResult(1, "init ok");
	}

	public void login(Activity activity) { listener.onLoginResult(4, "channel-user", UUID.randomUUID().toString()); }

	public void pay(Activity activity, PayParams params) {
		lastPayParams = params;
		Log.i("SuperSYSDK", "pay " + params);
		listener.onPayResult(11, "unpaid");
	}

	public void submitExtraData(UserExtraData data) {
		lastExtraData = data;
		Log.i("SuperSYSDK", "submit " + data);
	}

	public void exitSDK(SuperSYExitListener listener) { listener.onGameExit(); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onStart() {}
	public void onPause() {}
	public void onResume() {}
	public void onNewIntent(Intent intent) {}
	public void onStop() {}
	public void onDestroy() {}
	public void onRestart() {}
}
