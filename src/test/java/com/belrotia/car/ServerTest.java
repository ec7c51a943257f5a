package com.belrotia.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrotia.server.StubServer;
import com.example.pop.sp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that talk to the server stand-in: each test gets a fresh server, seeded
 * from stubs/seed.json, and sp.url points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		sp.url = server.url();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// The bus outlives a test: drop the screens that earlier tests left registered on it.
		java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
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
