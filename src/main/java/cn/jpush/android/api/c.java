package cn.jpush.android.api;

import android.content.Context;

/** Hands a message that the push screen does not show to the app. */
public class c {
	public static void a(Context context, cn.jpush.android.data.c message, int from) {
		cn.jpush.android.d.a.a(context, message);
	}
}
