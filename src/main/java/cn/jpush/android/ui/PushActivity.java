/*
 * Shows a push message in a full-screen web view or hands it on, and decides what happens to the
 * task when the user leaves. onCreate and onNewIntent read the message from the intent and pass it
 * to dispatchPush, which either forwards it at once or posts it to the handler after 500 ms. The
 * static showPush sets the layout, loads a local file or the message URL, and reports status 1000.
 * Pause, resume and destroy reach fullScreenView only when showPush created it, and going back
 * reports status 1006 before finishTask may relaunch the app.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.a.StatusReporter;
import cn.jpush.android.a.UrlChecker;
import cn.jpush.android.api.MessageForwarder;
import cn.jpush.android.d.AppLauncher;
import cn.jpush.android.d.Logger;
import cn.jpush.android.data.h;

import java.io.File;

public class PushActivity extends Activity {

	/**
	 * Filled once at class load from the decoded entries. Every Logger call here uses index 1 as
	 * its tag; the other indexes serve as messages, resource names, intent extra keys and a system
	 * service name.
	 */
	static final String[] stringTable;
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			decoded[i] = decode(encoded[i]);
		stringTable = decoded;
	}

	// XOR with a repeating five-value key
	private static String decode(String value) {
		// Position i uses key index i % 5, so the sixth character reuses the first key. Running
		// the result through again gives back the input, and interning lets equal results share
		// one instance.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 115;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 6;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 14;
				break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	/**
	 * Copied from the message in showPush; finishTask acts only on the value 1.
	 */
	int taskMode;
	private Handler handler;
	/**
	 * Read again from the intent on each create or new intent; when true, showPush skips the local
	 * file and the status 1000 report.
	 */
	boolean isFromPush;
	/**
	 * Taken from the message's c_3 field and passed to every StatusReporter call.
	 */
	String pushId;
	/**
	 * Stays null unless showPush finds the view, so every lifecycle use checks for null first.
	 */
	FullScreenView fullScreenView;

	protected void onPause() {
		super.onPause();
		if (fullScreenView != null)
			fullScreenView.pause();
	}

	/**
	 * A message whose p is 0 is posted to the handler as what 1 with a 500 ms delay. Any other p
	 * is logged and forwarded with MessageForwarder, and the activity finishes. A null message
	 * only logs and finishes.
	 */
	private void dispatchPush(cn.jpush.android.data.c push) {
		if (push != null) {
			switch (push.p) {
			default:
				Logger.i(stringTable[1], stringTable[0] + push.p);
				MessageForwarder.forward(this, push, 0);
				finish();
				return;

			case 0:
				break;
			}
			Message message = new Message();
			message.what = 1;
			message.obj = push;
			handler.sendMessageDelayed(message, 500L);
		} else {
			Logger.w(stringTable[1], stringTable[2]);
			finish();
		}
	}

	// Sets up the layout and the full-screen web view for the given message
	static void showPush(PushActivity activity, cn.jpush.android.data.c push) {
		Logger.d(stringTable[1], stringTable[13]);
		if (push == null) {
			Logger.w(stringTable[1], stringTable[2]);
			activity.finish();
		} else {
			// The cast assumes the message is an h. Only an L of 0 is handled; any other value
			// returns without further action.
			h entity = (h) push;
			if (entity.L == 0) {
				activity.taskMode = entity.J;
				// getIdentifier returns 0 when no resource of that name and type exists in the
				// package, and that case finishes the activity.
				int layoutId = activity.getResources().getIdentifier(stringTable[17], stringTable[16],
						activity.getPackageName());
				if (layoutId == 0) {
					Logger.e(stringTable[1], stringTable[12]);
					activity.finish();
				} else {
					activity.setContentView(layoutId);
					String url = entity.a;
					// A URL that is not a web URL is not loaded here; the message is forwarded and
					// the activity closes.
					if (!UrlChecker.isWebUrl(url)) {
						MessageForwarder.forward(activity, push, 0);
						activity.finish();
					} else {
						String localPath = entity.P;
						// When q is false, no view is set up and fullScreenView stays null; only
						// the status report below runs.
						if (entity.q) {
							int viewId = activity.getResources().getIdentifier(stringTable[14], stringTable[15],
									activity.getPackageName());
							if (viewId == 0) {
								Logger.e(stringTable[1], stringTable[18]);
								activity.finish();
								return;
							}
							activity.fullScreenView = activity.findViewById(viewId);
							activity.fullScreenView.initModule(activity, push);
							// The local file is loaded only when three things hold: the path is
							// non-empty, a file exists after removing every occurrence of
							// stringTable[19] from the path, and the message did not come from
							// push. The unmodified path is what gets loaded. Otherwise the remote
							// URL loads.
							if (!TextUtils.isEmpty(localPath)
									&& new File(localPath.replace(stringTable[19], "")).exists()
									&& !activity.isFromPush)
								activity.fullScreenView.loadUrl(localPath);
							else
								activity.fullScreenView.loadUrl(url);
						}
						if (!activity.isFromPush)
							StatusReporter.report(activity.pushId, 1000, null, activity);
					}
				}
			}
		}
	}

	public final void finishOnUiThread() {
		// runOnUiThread lets this be called from any thread; the FinishRunnable holds this
		// activity.
		runOnUiThread(new FinishRunnable(this));
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A missing intent or message, or any exception while reading or casting the extra, logs
		// and finishes. Otherwise pushId is stored before dispatch, so later reports carry it.
		if (getIntent() != null)
			try {
				isFromPush = getIntent().getBooleanExtra(stringTable[4], false);
				cn.jpush.android.data.c pushEntity = (cn.jpush.android.data.c) getIntent().getSerializableExtra(stringTable[6]);
				if (pushEntity != null) {
					pushId = pushEntity.c_3;
					dispatchPush(pushEntity);
				} else {
					Logger.w(stringTable[1], stringTable[7]);
					finish();
				}
			} catch (Exception exception) {
				Logger.e(stringTable[1], stringTable[3]);
				exception.printStackTrace();
				finish();
			}
		else {
			Logger.w(stringTable[1], stringTable[5]);
			finish();
		}
	}

	protected void onDestroy() {
		if (fullScreenView != null) {
			fullScreenView.destroy();
		}
		// Only queued messages with what 2 are removed. The handler is created in the constructor,
		// so it is not null here.
		if (handler.hasMessages(2))
			handler.removeMessages(2);
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// setIntent makes later getIntent calls return this intent instead of the one that
			// first started the activity.
			setIntent(intent);
			try {
				isFromPush = intent.getBooleanExtra(stringTable[4], false);
				cn.jpush.android.data.c pushEntity = (cn.jpush.android.data.c) intent
						.getSerializableExtra(stringTable[6]);
				if (pushEntity != null) {
					pushId = pushEntity.c_3;
					dispatchPush(pushEntity);
                } else {
					Logger.w(stringTable[1], stringTable[7]);
					finish();
                }
			} catch (Exception exception) {
				Logger.e(stringTable[1], stringTable[3]);
				exception.printStackTrace();
				finish();
            }
		} else {
			Logger.w(stringTable[1], stringTable[5]);
			finish();
        }
	}

	public void onBackPressed() {
		// Back moves through the web page history first. Only when there is none left are status
		// 1006 reported and finishTask run.
		if (fullScreenView != null && fullScreenView.webviewCanGoBack()) {
			fullScreenView.webviewGoBack();
        } else {
			StatusReporter.report(pushId, 1006, null, this);
			finishTask();
        }
    }

	public final void finishTask() {
		finish();
		// With taskMode 1, the app is launched through AppLauncher when the first running task's
		// base and top components match as strings. Any exception while querying the task also
		// launches it.
		if (1 == taskMode)
			try {
				ActivityManager activityManager = (ActivityManager) getSystemService(stringTable[9]);
				ComponentName baseActivity = activityManager.getRunningTasks(1).get(0).baseActivity;
				ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
				Logger.v(stringTable[1], stringTable[10] + baseActivity.toString());
				Logger.v(stringTable[1], stringTable[11] + topActivity.toString());
				if (baseActivity != null && topActivity != null && topActivity.toString().equals(baseActivity.toString()))
					AppLauncher.launch(this);
			} catch (Exception exception) {
				Logger.w(stringTable[1], stringTable[8]);
				AppLauncher.launch(this);
            }
	}

	protected void onResume() {
		super.onResume();
		if (fullScreenView != null)
			fullScreenView.resume();
	}


	/**
	 * The handler is made here, before any lifecycle callback, because dispatchPush and onDestroy
	 * use it without a null check.
	 */
	public PushActivity() {
		super();
		taskMode = 0;
		isFromPush = false;
		fullScreenView = null;
		handler = new PushHandler(this);
	}


}
