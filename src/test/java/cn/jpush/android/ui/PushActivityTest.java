package cn.jpush.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.data.*;
import com.zenvoza.usdk.plugin.GameExample;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception { StandInServer.start(); }

	@AfterClass
	public static void stopServer() { StandInServer.stop(); }

	// the intent that starts the screen with a message, under the screen's own extra key
	public static Intent intent(Context context, c message) {
		return new Intent(context, PushActivity.class).putExtra(PushActivity.stringTable[6], message);
	}

	private PushActivity start(int type, int taskMode) {
		GameExample.registerLaunchActivity(app);
		h message = new h();
		message.p = type;
		message.c_3 = "msg-" + type + "-" + taskMode;
		message.J = taskMode;
		return Robolectric.buildActivity(PushActivity.class, intent(app, message)).create().get();
	}

	@Test
	public void withoutMessageFinishes() {
		assertTrue(Robolectric.buildActivity(PushActivity.class, new Intent(app, PushActivity.class)).create().get().isFinishing());
	}

	@Test
	public void otherTypeIsHandedToTheApp() {
		PushActivity screen = start(2, 0);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(GameExample.LAUNCH_ACTIVITY, started.getComponent().getClassName());
		assertEquals("msg-2-0", ((c) started.getSerializableExtra(cn.jpush.android.d.AppLauncher.EXTRA_MESSAGE)).c_3);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void typeZeroShowsAfterDelayWithTaskMode() {
		PushActivity screen = start(0, 1);
		// Idling 499 ms and then 1 ms more pins the delayed show to exactly 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, screen.taskMode);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backReportsAndOpensTheAppInTaskMode1() throws Exception {
		PushActivity screen = start(0, 0);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		screen = start(0, 1);
		// The mode is set on the screen directly, since the looper is not idled for the delayed
		// show here.
		screen.taskMode = 1;
		screen.onBackPressed();
		assertEquals(GameExample.LAUNCH_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		String report = "{\"msgId\":\"msg-0-1\",\"code\":1006}";
		for (int i = 0; i < 50 && !StandInServer.reports.contains(report); i++)
			Thread.sleep(100);
		assertTrue(StandInServer.reports.contains(report));
	}

	@Test
	public void finishOnUiThreadFromAnotherThread() throws Exception {
		PushActivity screen = start(0, 0);
		Thread other = new Thread(screen::finishOnUiThread);
		other.start();
		other.join();
		// Runs the main looper's queued work; without this, the finish requested from the other
		// thread would not yet show in isFinishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}
