/*
 * Runs the Settings screen and Login's startup update check under Robolectric against the local
 * CampusServer started by TestHost, asserting toasts, dialogs and the downloaded APK. A test makes
 * the server advertise an update by setting CampusServer.newestVersion, and tearDown clears it and
 * restores version.properties if a test rewrote it. The helpers click a view or a dialog button
 * and then idle the main looper, so UI work posted by the click has run before the asserts.
 * Download tests keep pumping the looper until the progress dialog closes, while the download
 * thread works off the main thread.
 */
package com.valsarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import campusserver.CampusServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import valsarel.main.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Settings screen, and the update check from it and at the start on Login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Update description the tests expect in the update dialog's message and in
	 * AppConfig.updateDetail.
	 */
	static final String DETAIL = "1.修正了已知问题；2.优化了课表显示。";
	/**
	 * Resolved against the JVM's working directory; nameWithFolderDownloadsIntoDownloadFolder
	 * rewrites it, and tearDown puts the saved bytes back.
	 */
	static final File PROPS = new File("stubs/server/data/version.properties");
	/**
	 * Original bytes of PROPS, saved before a rewrite; null means tearDown has nothing to restore.
	 */
	byte[] props = null;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// Each test starts logged out; the greeting test expects the visitor greeting first.
		AppConfig.loginState = 0;
	}

	@After
	public void tearDown() throws Exception {
		// Without this reset a newer version would leak into the next test, and
		// checkWhenCurrentToastsNoUpdate and startupCheckIsSilentWhenCurrent rely on the server
		// reporting the current version.
		CampusServer.newestVersion = null;
		if (props != null)
			Files.write(PROPS.toPath(), props);
	}

	/**
	 * Clicks and dialog buttons post their work to the main looper, so callers idle before
	 * asserting.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Settings settings() {
		// setup() drives the activity through create, start and resume, so its views exist when
		// the test reads them.
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/**
	 * Returns the latest dialog after the click, which may be a new one opened by it; pressing 更新
	 * yields the progress dialog.
	 */
	static AlertDialog clickButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static byte[] newApk() throws Exception {
		return Files.readAllBytes(new File("stubs/server/data/app_apk/campus_new.apk").toPath());
	}

	static File downloaded() {
		return new File(Environment.getExternalStorageDirectory(), "download/campus_new.apk");
	}

	/** Presses 更新, waits for the download to end, checks the APK and what the install hand-off shows. */
	static void updateAndDownload() throws Exception {
		// The positive button on the update dialog starts the download and shows the progress
		// dialog that is returned.
		final AlertDialog progress = clickButton(DialogInterface.BUTTON_POSITIVE);
		// The download runs on its own thread; waitFor keeps the looper running until that
		// thread's work closes the dialog.
		TestHost.waitFor(() -> !progress.isShowing());
		assertArrayEquals(newApk(), Files.readAllBytes(downloaded().toPath()));
		// A progress above zero shows that at least one progress report reached the UI before the
		// dialog closed.
		assertEquals(true, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress() > 0);
		// 签名检查：下载的安装包没有签名，所以不交给安装程序
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Presses 更新, then 取消 while the download thread is in the middle of it, and checks that it stopped. */
	static void cancelDuringDownload(String threadClass) throws Exception {
		AlertDialog progress;
		// 持有主线程消息队列的锁：下载线程读完第一块后在报告进度处等待，取消就发生在下载当中
		synchronized (Looper.getMainLooper().getQueue()) {
			// Inside the lock, the download thread blocks at its first progress report, so the
			// cancel below lands mid-download.
			progress = clickButton(DialogInterface.BUTTON_POSITIVE);
			// BUTTON_NEGATIVE on the progress dialog is 取消.
			clickButton(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(progress.isShowing());
		}
		// Joins every thread whose simple class name matches, waiting up to 20 s each, so the
		// cancelled download has ended before the check.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getSimpleName().equals(threadClass))
				t.join(20000);
		// Runs the progress message the thread posted before it stopped.
		idle();
		// 第一块就是整个安装包（100%）；没取消时还会再读一轮到流尾（进度99）并交给安装
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_progress)).getProgress());
	}

	@Test
	public void greetingButtonShowsVisitorThenUserGreeting() throws Exception {
		// Building Login first also runs its startup check, which stays silent because the version
		// is current.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("游客，您好！", ((Button) settings().findViewById(R.id.loginbtn)).getText().toString());
		((EditText) login.findViewById(R.id.login_name)).setText("16010101");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		// memberbtn submits the name and password; Login finishes once the login succeeds in the
		// background.
		click(login, R.id.memberbtn);
		TestHost.waitFor(() -> login.isFinishing());
		// A fresh Settings reads the new login state and greets the user by name.
		assertEquals("张三,您好！", ((Button) settings().findViewById(R.id.loginbtn)).getText().toString());
		AppConfig.loginState = 0;
	}

	@Test
	public void versionAndTeamButtonsToast() {
		Settings s = settings();
		click(s, R.id.versionnow);
		assertEquals("当前版本：V2.0", ShadowToast.getTextOfLatestToast());
		click(s, R.id.productionteam);
		assertEquals("版权所有：示例机构", ShadowToast.getTextOfLatestToast());
	}

	// 第二次BACK（3秒内）调用System.exit，会结束测试的JVM，所以只测第一次
	@Test
	public void firstBackToastsAndStays() {
		Settings s = settings();
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
	}

	@Test
	public void checkWhenCurrentToastsNoUpdate() {
		// With newestVersion null the server reports the installed version, so Settings only
		// toasts soft_update_no.
		click(settings(), R.id.versioninfo);
		assertEquals(text(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void checkWhenNewerShowsDialogAndDownloads() throws Exception {
		// Any value numerically above the installed version makes the server advertise an update.
		CampusServer.newestVersion = "21";
		click(settings(), R.id.versioninfo);
		assertEquals(DETAIL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		updateAndDownload();
	}

	@Test
	public void laterClosesTheDialog() {
		CampusServer.newestVersion = "21";
		click(settings(), R.id.versioninfo);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// 以后再说 closes the dialog without opening another, so the latest dialog is still the same
		// one.
		assertEquals(ask, clickButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(ask.isShowing());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		CampusServer.newestVersion = "21";
		click(settings(), R.id.versioninfo);
		// DownloadThread is the simple class name of Settings' download thread, which the helper
		// joins.
		cancelDuringDownload("DownloadThread");
	}

	// 规则：版本号按数字比较，不按字符串
	@Test
	public void versionsCompareAsNumbers() {
		Settings s = settings();
		// 9 is below the installed version and 100 above it, while as strings "9" ranks above
		// "100", so only a numeric comparison gives these results.
		CampusServer.newestVersion = "9";
		click(s, R.id.versioninfo);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		CampusServer.newestVersion = "100";
		click(s, R.id.versioninfo);
		assertEquals(DETAIL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void startupCheckOnLoginKeepsInfoAndDownloads() throws Exception {
		CampusServer.newestVersion = "21";
		// Both values are cleared first, so the asserts below show that Login's startup check
		// filled them in.
		AppConfig.termStartDate = null;
		AppConfig.updateDetail = null;
		Robolectric.buildActivity(Login.class).setup();
		assertEquals("2014-09-09", AppConfig.termStartDate);// kebiao_startime
		assertEquals(DETAIL, AppConfig.updateDetail);// soft_update_infodetail
		assertEquals(DETAIL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		updateAndDownload();
	}

	// 更新信息的安装包名带文件夹时，仍下载到 download 文件夹里
	@Test
	public void nameWithFolderDownloadsIntoDownloadFolder() throws Exception {
		// The file is saved before being changed, so tearDown restores it even if an assert fails.
		props = Files.readAllBytes(PROPS.toPath());
		// Prefixes the package name with app_apk/, the folder the APK sits in under the server's
		// data.
		Files.write(PROPS.toPath(), new String(props, "UTF-8").replace("name=", "name=app_apk/").getBytes("UTF-8"));
		CampusServer.newestVersion = "21";
		click(settings(), R.id.versioninfo);
		updateAndDownload();
		// Deleting the file makes the second check prove that the startup path wrote it anew into
		// download/.
		downloaded().delete();
		// The same renamed package, this time through Login's startup check.
		Robolectric.buildActivity(Login.class).setup();
		updateAndDownload();
	}

	@Test
	public void startupLaterAndCancelStop() throws Exception {
		CampusServer.newestVersion = "21";
		Robolectric.buildActivity(Login.class).setup();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// 以后再说 on the startup dialog only closes it.
		clickButton(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		// A new Login asks again; this time the test cancels the StartupDownloadThread
		// mid-download.
		Robolectric.buildActivity(Login.class).setup();
		cancelDuringDownload("StartupDownloadThread");
	}

	@Test
	public void startupCheckIsSilentWhenCurrent() {
		AppConfig.termStartDate = null;
		// Unlike Settings, the startup check shows neither a dialog nor a toast when the version
		// is current, yet still stores the term start date.
		Robolectric.buildActivity(Login.class).setup();
		assertEquals("2014-09-09", AppConfig.termStartDate);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
