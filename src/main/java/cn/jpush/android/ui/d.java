package cn.jpush.android.ui;

/** Finishes its push screen. */
class d implements Runnable {
	private final PushActivity activity;

	d(PushActivity activity) { this.activity = activity; }

	@Override
	public void run() { activity.finish(); }
}
