package com.ssy185.sdk;

/** Stand-in: the channel SDK's callbacks. */
public interface SuperSYInitListener {
	void onInitResult(int code, String msg);
	void onLoginResult(int code, String userID, String token);
	void onPayResult(int code, String msg);
	void onSwitchAccount(String userID, String token);
	void onLogout();
}
