package cn.jpush.android.api;

import android.content.Context;

/** Hands a message that the push screen does not show to the app. */
public class MessageForwarder {
	public static void forward(Context context, cn.jpush.android.data.c message, int from) {
		cn.jpush.android.d.AppLauncher.launch(context, message);
	}
}
