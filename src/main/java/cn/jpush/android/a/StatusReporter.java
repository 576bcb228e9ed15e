/*
 * Posts a message's status as JSON (msgId, code, extra) to the manifest's PUSH_REPORT_URL on a new
 * thread for each call; a failure is only logged and never reaches the caller.
 */
package cn.jpush.android.a;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.d.Logger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/** Reports a message's status to the push server, off the main thread. */
public class StatusReporter {
	public static void report(final String msgId, final int code, final String extra, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String address = String.valueOf(context.getPackageManager()
							.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("PUSH_REPORT_URL"));
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setDoOutput(true);
					// A null extra is left out, because org.json's put removes the key when the
					// value is null.
					connection.getOutputStream().write(new JSONObject().put("msgId", msgId).put("code", code).put("extra", extra)
							.toString().getBytes("UTF-8"));
					// Reading the status makes the connection send the body and wait for the
					// server's answer.
					connection.getResponseCode();
				} catch (Exception e) {
					Logger.e("PushReport", "report failed: " + e);
				}
			}
		}).start();
	}
}
