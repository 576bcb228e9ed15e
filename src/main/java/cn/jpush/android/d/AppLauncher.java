package cn.jpush.android.d;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/** Opens the app: its launch activity in a new task, carrying a message when one is given. */
public class AppLauncher {
	public static final String EXTRA_MESSAGE = cn.jpush.android.data.c.class.getName();

	public static void launch(Context context, Serializable message) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (message != null)
			intent.putExtra(EXTRA_MESSAGE, message);
		context.startActivity(intent);
	}

	public static void launch(Context context) {
		launch(context, null);
	}
}
