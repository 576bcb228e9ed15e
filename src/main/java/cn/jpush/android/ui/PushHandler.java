package cn.jpush.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The push screen's handler on the main looper: message 1 shows the push. */
class PushHandler extends Handler {
	private final PushActivity activity;

	PushHandler(PushActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			PushActivity.showPush(activity, (cn.jpush.android.data.c) msg.obj);
	}
}
