/*
 * Boots the app under Robolectric with native graphics. It starts SplashActivity and waits until
 * the splash launches its next activity, then builds Login from that launch Intent. Finally it
 * prints the visible texts of the screen and saves a 480×800 PNG render.
 */
package com.valsarel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host, from SplashActivity against the campus
 * server stand-in, prints the screen that shows and writes a PNG of it to target/start.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("campus server stand-in at " + TestHost.setUp());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One-slot array, so the lambda, which may only capture effectively final locals, can hand
		// the Intent back.
		final Intent[] next = new Intent[1];
		TestHost.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		Activity screen = Robolectric.buildActivity(Login.class, next[0]).setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
		View root = screen.getWindow().getDecorView();
		// The decor view is laid out again at exactly 480 by 800, so the PNG always has that size.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// Creates target first, so writing works even when that folder does not exist yet.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void print(View view, String indent) {
		// Views that are INVISIBLE or GONE are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. The indent is passed down unchanged, so the printed list stays
		// flat.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
