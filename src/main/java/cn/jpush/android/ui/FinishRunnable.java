/*
 * A Runnable that finishes the push screen it was built with.
 */
package cn.jpush.android.ui;

/** Finishes its push screen. */
class FinishRunnable implements Runnable {
	private final PushActivity activity;

	FinishRunnable(PushActivity activity) { this.activity = activity; }

	@Override
	public void run() { activity.finish(); }
}
