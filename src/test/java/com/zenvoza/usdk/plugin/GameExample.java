package com.zenvoza.usdk.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.os.Process;

import cn.jpush.android.data.h;
import cn.jpush.android.ui.*;
import com.ssy185.sdk.SuperSYSDK;
import com.zenvoza.usdk.api.*;

import java.time.Duration;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import standin.StandInServer;

/** The start: plays the plug-in loader and the game once and prints what comes back; asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	/**
	 * A plain Activity registered as the launcher so that getLaunchIntentForPackage finds it;
	 * without it that call gives null, and opening or restarting the app throws.
	 */
	public static final String LAUNCH_ACTIVITY = Activity.class.getName();

	public static void registerLaunchActivity(Context context) {
		ComponentName launcher = new ComponentName(context, LAUNCH_ACTIVITY);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// addActivityIfNotPresent lets every test call this again without registering the activity
		// twice.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}

	// the loader's part, with the game's result listener
	public static SSY185SDKPlugin load(Application app, BlockingQueue<String> results) {
		registerLaunchActivity(app);
		// The application plug-in is driven in the Application's own order: base context first,
		// then create, then the SDK plug-in's class name.
		SSY185ApplicationPlugin application = new SSY185ApplicationPlugin();
		application.onProxyAttachBaseContext(app.getBaseContext());
		application.onProxyCreate();
		application.onApplicationPluginCreate(SSY185SDKPlugin.class.getName());
		SSY185SDKPlugin plugin = new SSY185SDKPlugin(app);
		plugin.onApplicationCreate(app);
		// Set before returning, so that no login or pay result can reach a missing listener.
		plugin.setResultListener(new ISDKResultListener() {
			public void onLoginSuccess(UserInfo user) { results.add("login: " + user.getUserId() + " " + user.getToken()); }
			public void onLoginFailed(String msg) { results.add("login failed: " + msg); }
			public void onPaySuccess() { results.add("paid"); }
			public void onPayFailed(String msg) { results.add("pay failed: " + msg); }
			public void onPayCancel() { results.add("pay cancelled"); }
		});
		return plugin;
	}

	@Test
	public void run() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		BlockingQueue<String> results = new LinkedBlockingQueue<>();
		SSY185SDKPlugin plugin = load(app, results);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		plugin.onStart(game);
		plugin.onResume(game);
		SuperSYSDK channel = SuperSYSDK.getInstance();

		plugin.login(game);
		// Waits at most 10 s; if no result arrives it prints null instead of hanging.
		System.out.println(results.poll(10, TimeUnit.SECONDS));
		GameInfo role = new GameInfo("7", "Server 7", "r42", "Hero", "12");
		plugin.onSubmitGameInfo(role);
		System.out.println("role info: " + channel.lastExtraData);
		plugin.pay(game, new PayParams("{\"productId\":\"gem60\",\"price\":\"6\",\"extension\":\"order-1\"}"));
		System.out.println(results.poll(10, TimeUnit.SECONDS) + "order " + channel.lastPayParams);
		plugin.exit(game, role, () -> System.out.println("exit: the game was told"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work queued by the button before the exit state is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit: " + channel.lastExtraData + ", finished " + game.isFinishing() + ", killed "
				+ ShadowProcess.wasKilled(Process.myPid()));

		// p is left at 0, so this first screen is type 0 and is checked after the 500 ms delay.
		h page = new h();
		page.c_3 = "msg-1";
		PushActivity screen = Robolectric.buildActivity(PushActivity.class, PushActivityTest.intent(app, page)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("push type 0: finished " + screen.isFinishing());
		// The same message, now of type 1, is expected to go to the app's launch activity.
		page.p = 1;
		screen = Robolectric.buildActivity(PushActivity.class, PushActivityTest.intent(app, page)).setup().get();
		System.out.println("push type 1: handed to " + shadowOf(app).getNextStartedActivity().getComponent().getClassName()
				+ ", finished " + screen.isFinishing());
		StandInServer.stop();
	}
}
