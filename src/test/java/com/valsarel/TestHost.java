/*
 * Shared setup for the Robolectric tests. The local CampusServer is started once per JVM on a free
 * port, AppConfig is pointed at it, an Android ID is set and external storage is mounted. waitFor
 * pumps the main looper while polling a condition, so results posted from background threads get
 * handled. splash, index and home walk the app's start through Login to Index's tiles.
 */
package com.valsarel;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import campusserver.CampusServer;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a phone and the school's network give the app: the campus server stand-in on 127.0.0.1,
 * an Android ID, a mounted SD card; a wait for the app's tasks, and the app's start up to its home tiles.
 */
public final class TestHost {
	/**
	 * Static so one server serves every test in the JVM; only the first setUp starts it.
	 */
	static HttpServer server;

	public static String setUp() throws Exception {
		if (server == null) {
			// Port 0 lets the system choose a free port, which is read back below.
			server = CampusServer.start(0);
		}
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		// The app's main and plugin addresses both point at the same local server.
		AppConfig.serverAddress = address;
		AppConfig.pluginServerAddress = address;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return address;
	}

	/** Runs the main looper until done, while the app's background tasks go on. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Deadline of 20 s; a condition still false after that fails the test with AssertionError.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Idling runs what background tasks have posted, and the 20 ms sleep gives those
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle, so work posted along with the final state change has run before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's start: the splash sets SplashActivity.pluginList and hands on to Login. */
	public static void splash() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final Intent[] login = new Intent[1];
		// The one-element array lets the lambda store the started Intent, since a captured local
		// must be effectively final.
		waitFor(() -> (login[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(Login.class.getName(), login[0].getComponent().getClassName());
	}

	/** Index (MainActivity's first tab) once its PluginLoadTask has drawn the tiles. */
	public static Index index() throws Exception {
		final Index index = Robolectric.buildActivity(Index.class).setup().get();
		// featureGrid stays null until the tiles are drawn, so the wait ends only after
		// PluginLoadTask has finished.
		waitFor(() -> index.featureGrid != null);
		return index;
	}

	/** The app started afresh up to its home tiles. */
	public static Index home() throws Exception {
		splash();
		return index();
	}
}
