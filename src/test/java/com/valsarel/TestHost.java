package com.valsarel;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import campusserver.CampusServer;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a phone and the school's network give the app: the campus server stand-in on 127.0.0.1,
 * an Android ID, a mounted SD card; and a wait for the app's tasks.
 */
public final class TestHost {
	static HttpServer server;

	public static String setUp() throws Exception {
		if (server == null) {
			server = CampusServer.start(0);
		}
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		AppConfig.serverAddress = address;
		AppConfig.pluginServerAddress = address;
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return address;
	}

	/** Runs the main looper until done, while the app's background tasks go on. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
