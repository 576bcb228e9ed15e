package com.zenvoza.usdk.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.ssy185.sdk.SuperSYInitListener;
import com.ssy185.sdk.SuperSYSDK;
import com.zenvoza.usdk.api.*;

import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SSY185SDKPluginTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SuperSYSDK channel = SuperSYSDK.getInstance();
	private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
	private final GameInfo role = new GameInfo("7", "Server 7", "r42", "Hero", "12");
	private SSY185SDKPlugin plugin;
	private Activity game;

	@BeforeClass
	public static void startServer() throws Exception { StandInServer.start(); }

	@AfterClass
	public static void stopServer() { StandInServer.stop(); }

	@Before
	public void loadPlugin() {
		plugin = GameExample.load(app, results);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		plugin.onResume(game);
	}

	private String login() throws InterruptedException {
		plugin.login(game);
		// Waits up to 10 s, because the answer follows a round trip to the server.
		return results.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void loginIsVerifiedByTheServerAndASecondLoginSkipsInit() throws Exception {
		String first = login();
		UserInfo user = plugin.getCurrentUser();
		assertEquals("login: " + user.getUserId() + " " + user.getToken(), first);
		// The user id is not simply the stub's uid with a "185_" prefix.
		assertNotEquals("185_channel-user", user.getUserId());
		SuperSYInitListener listener = channel.listener;
		String second = login();
		assertSame(listener, channel.listener);
		assertTrue(second.startsWith("login: " + user.getUserId() + " "));
		assertNotEquals(first, second);
	}

	@Test
	public void refusedTokenAndChannelFailureFailTheLogin() throws Exception {
		login();
		channel.listener.onLoginResult(4, "channel-user", "");
		assertEquals("login failed: empty token", results.poll(10, TimeUnit.SECONDS));
		channel.listener.onLoginResult(5, "", "");
		// A plain poll without waiting: these failures are already queued when the call returns,
		// and they carry an empty message.
		assertEquals("login failed: ", results.poll());
		channel.listener.onInitResult(2, "");
		assertEquals("login failed: ", results.poll());
	}

	@Test
	public void payHandsTheOrderAndRoleToTheChannelAndReportsItsAnswer() throws Exception {
		login();
		// The role is submitted first, and its values appear in the order checked below.
		plugin.onSubmitGameInfo(role);
		plugin.pay(game, new PayParams(""));
		plugin.pay(game, new PayParams("not json"));
		plugin.pay(game, new PayParams("{\"productId\":\"gem60\",\"price\":\"6.5\",\"buyNum\":2,\"extension\":\"order-1\"}"));
		// The stub's map keeps the order of the setter calls, and the role level arrives as the
		// int 12. The three "pay failed: " lines come from the empty data, the bad JSON and the
		// stub's own code 11 answer.
		assertEquals("[2, 100, 6.5, gem60, , , r42, 12, Hero, 7, Server 7, vip1, order-1]", channel.lastPayParams.values().toString());
		// Codes 10, 33 and 34 come back as paid, cancelled and failed.
		channel.listener.onPayResult(10, "");
		channel.listener.onPayResult(33, "");
		channel.listener.onPayResult(34, "");
		assertArrayEquals(new String[] { "pay failed: ", "pay failed: ", "pay failed: ", "paid", "pay cancelled", "pay failed: " },
				results.toArray());
	}

	@Test
	public void roleInfoIsSubmittedOnlyWhenTheLevelChanges() throws Exception {
		login();
		plugin.onSubmitGameInfo(role);
		assertEquals(3, channel.lastExtraData.get("dataType"));
		// Cleared so that the next check shows whether anything was submitted again.
		channel.lastExtraData = null;
		plugin.onSubmitGameInfo(role);
		assertNull(channel.lastExtraData);
		// A changed level submits again, this time with dataType 4.
		plugin.onSubmitGameInfo(new GameInfo("7", "Server 7", "r42", "Hero", "13"));
		assertEquals(4, channel.lastExtraData.get("dataType"));
		assertEquals("13", channel.lastExtraData.get("roleLevel"));
	}

	@Test
	public void exitButtonSubmitsTellsTheGameAndEndsTheApp() {
		boolean[] told = new boolean[1];
		plugin.exit(game, role, () -> told[0] = true);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work queued by the button first; ShadowProcess records the kill instead of
		// ending the test process.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, channel.lastExtraData.get("dataType"));
		assertTrue(told[0] && game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void switchAccountAndLogoutRestartTheApp() throws Exception {
		login();
		channel.listener.onSwitchAccount("other", "t");
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(GameExample.LAUNCH_ACTIVITY, restart.getComponent().getClassName());
		// Switching account restarts the app in a new task and finishes the tracked game activity.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && game.isFinishing());
		channel.listener.onLogout();
		assertEquals(GameExample.LAUNCH_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lifecycleKeepsTheCurrentAndTheOpenActivities() {
		assertSame(game, plugin.getCurrentActivity());
		plugin.onDestroy(game);
		assertNull(plugin.getCurrentActivity());
		plugin.finishAllActivitys();
		// The destroyed activity is no longer tracked, so finishing all tracked activities leaves
		// it alone.
		assertFalse(game.isFinishing());
	}

	@Test
	public void applicationPluginTakesTheLoadersCalls() {
		SSY185ApplicationPlugin application = new SSY185ApplicationPlugin();
		application.onProxyAttachBaseContext(app.getBaseContext());
		application.onProxyConfigurationChanged(app.getResources().getConfiguration());
		assertEquals("com.zenvoza.usdk.plugin", application.getPackageName());
	}
}
