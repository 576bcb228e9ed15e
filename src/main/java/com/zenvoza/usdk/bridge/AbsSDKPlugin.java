/*
 * Base for a channel plug-in: the game calls login, pay, role submission and exit, which
 * subclasses implement, and a subclass reports outcomes through the notify methods to the listener
 * given by setResultListener, which must be set first. The lifecycle callbacks track the resumed
 * activity and each activity resumed but not yet destroyed; restartApp finishes those activities
 * and kills the process. tokenVerify and createUSDKUserId read manifest meta-data.
 */
package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.ISDKResultListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The unified SDK's base for a channel plug-in: the game calls it, results go to the game's listener. */
public abstract class AbsSDKPlugin {
	protected Context mContext;
	private ISDKResultListener resultListener;
	private UserInfo currentUser;
	private Activity currentActivity;
	/**
	 * Ordered and without duplicates: an activity resumed many times is kept once, and activities
	 * are finished in the order they first resumed.
	 */
	private final Set<Activity> openActivities = new LinkedHashSet<>();

	public AbsSDKPlugin(Context context) {
		mContext = context;
	}

	public void setResultListener(ISDKResultListener listener) { resultListener = listener; }

	public abstract void onApplicationCreate(Application application);
	public abstract void login(Activity activity);
	public abstract void pay(Activity activity, PayParams params);
	public abstract void onSubmitGameInfo(GameInfo gameInfo);
	public abstract void exit(Activity activity, GameInfo gameInfo, IExitGameListener listener);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
	public void onStart(Activity activity) {}
	public void onPause(Activity activity) {}
	public void onNewIntent(Activity activity, Intent newIntent) {}
	public void onStop(Activity activity) {}
	public void onRestart(Activity activity) {}

	public void onResume(Activity activity) {
		currentActivity = activity;
		openActivities.add(activity);
	}

	/**
	 * Clears the current activity only when it is the one being destroyed, so destroying a
	 * background activity keeps the foreground one.
	 */
	public void onDestroy(Activity activity) {
		openActivities.remove(activity);
		if (currentActivity == activity)
			currentActivity = null;
	}

	public Activity getCurrentActivity() { return currentActivity; }
	public UserInfo getCurrentUser() { return currentUser; }
	protected void setCurrentUser(UserInfo user) { currentUser = user; }

	/**
	 * Each notify method throws NullPointerException when no listener has been set.
	 */
	protected void notifyLoginSuccess(UserInfo user) { resultListener.onLoginSuccess(user); }
	protected void notifyLoginFailed(String msg) { resultListener.onLoginFailed(msg); }
	protected void notifyPaySuccess() { resultListener.onPaySuccess(); }
	protected void notifyPayFailed(String msg) { resultListener.onPayFailed(msg); }
	protected void notifyPayCancel() { resultListener.onPayCancel(); }

	/**
	 * A channel id of 185 and a uid of 42 give "185_42"; an absent channel id gives "null_42".
	 */
	protected String createUSDKUserId(String uid) throws PackageManager.NameNotFoundException {
		return metaData("USDK_CHANNEL_ID") + "_" + uid;
	}

	// null when the login server gives no answer
	protected TokenVerifyResponse tokenVerify(Activity activity, String userId, Map<String, Object> params) {
		// Blocks the calling thread for the whole round trip. On Android's main thread the network
		// call throws, and that error ends in null, as do an unreachable server, an error status
		// and a body that is not a JSON object. The userId argument replaces any userId entry in
		// params.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(metaData("USDK_LOGIN_URL")).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(new JSONObject(params).put("userId", userId).toString().getBytes("UTF-8"));
			return new TokenVerifyResponse(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			Log.w("AbsSDKPlugin", "token verify", e);
			return null;
		}
	}

	/**
	 * String.valueOf turns an absent key into the string "null", not a null reference.
	 */
	private String metaData(String key) throws PackageManager.NameNotFoundException {
		return String.valueOf(mContext.getPackageManager()
				.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key));
	}

	/**
	 * The restart is requested before the activities finish and the process dies, because nothing
	 * after killProcess runs. CLEAR_TASK together with NEW_TASK replaces the old task. Without a
	 * launcher activity the launch intent is null and addFlags throws.
	 */
	public void restartApp(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		finishAllActivitys();
		killProcess();
	}

	public void finishAllActivitys() {
		for (Activity activity : openActivities)
			activity.finish();
		// Emptied so that a later call does not finish the same activities again.
		openActivities.clear();
	}

	public void killProcess() {
		Process.killProcess(Process.myPid());
	}

	// the login server's answer
	public static class TokenVerifyResponse extends JSONObject {
		/**
		 * optString gives "" for an absent key, so a refusal has an empty token and an empty key.
		 */
		public final String uSdkToken, uSdkUniqueKey;

		TokenVerifyResponse(String json) throws JSONException {
			super(json);
			uSdkToken = optString("token");
			uSdkUniqueKey = optString("uniqueKey");
		}

		/**
		 * optBoolean gives false when "success" is missing, so such an answer counts as a failure.
		 */
		public boolean isSuccess() { return optBoolean("success"); }
		public String getRespMsg() { return optString("msg"); }
	}
}
