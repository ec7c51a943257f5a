package com.belrotia.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrotia.server.StubServer;
import com.example.pop.sp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests that talk to the server stand-in: each test gets a fresh server, seeded
 * from stubs/seed.json, and sp.url points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		sp.url = server.url();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		// The bus outlives a test: drop the screens that earlier tests left registered on it.
		java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
	}

	/** Starts a screen as the app would; it is closed after the test. */
	protected <A extends Activity> A open(Class<A> type, Intent intent) {
		ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The text of the TextView id under parent. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Idles the main looper until done holds or ten seconds pass; returns done's last value. */
	protected static boolean waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return done.getAsBoolean();
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}
}
