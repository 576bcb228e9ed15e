package com.zenvoza.usdk.api;

/** The game's listener for the results of login and pay. */
public interface ISDKResultListener {
	void onLoginSuccess(UserInfo user);
	void onLoginFailed(String msg);
	void onPaySuccess();
	void onPayFailed(String msg);
	void onPayCancel();
}
