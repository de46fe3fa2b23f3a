/*
 * End-to-end Robolectric tests of the splash, login, guest mode, logout and message flows, driving
 * real activities against the server that TestHost sets up. Shared state lives in static AppConfig
 * and MainActivity fields, in stored login preferences and in the message database. For that
 * reason, setUp resets the login state, the badge flag and the saved login before each test.
 * Helpers build a Login with typed credentials, click its member button and wait for its progress
 * dialog, and open the message list. All waits go through TestHost.waitFor, because the results
 * arrive asynchronously.
 */
package com.valsarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarel.database.MessageDao;
import com.valsarel.plugin.AppInfo;

import valsarel.main.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start, login, logout and message jobs, driven as a user would against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * The Robolectric application context, used for the preferences, the connectivity shadow and
	 * the message database.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		AppConfig.loginState = 0;
		AppConfig.showBadge = false;
		MainActivity.newMessagesStored = false;
		// EncryptedPreferences keeps its prefs across tests: start with no stored login
		new LoginPreferences(context).clearLogin("");
	}

	/**
	 * Polls until the activity has started another one and returns that Intent. The Intent is
	 * removed as it is read, so each call sees the next start.
	 */
	static Intent next(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		TestHost.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static Login login(String name, String password) {
		// setup runs the activity through create, start and resume, so its input fields exist
		// before the text is typed.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.nameInput.setText(name);
		login.passwordInput.setText(password);
		return login;
	}

	static void click(Login login) throws Exception {
		// The toast record is cleared first, so the later assertion reads a toast from this click
		// and not an older one.
		ShadowToast.reset();
		login.findViewById(R.id.memberbtn).performClick();
		// The progress dialog closing marks the end of the login request.
		TestHost.waitFor(() -> !login.progressDialog.isShowing());
	}

	static Message messages() throws Exception {
		// Set before setup, so the value is already 1 while the message activity starts.
		AppConfig.networkState = 1;
		Message message = Robolectric.buildActivity(Message.class).setup().get();
		TestHost.waitFor(() -> !message.progressDialog.isShowing());
		return message;
	}

	static String column(List rows, String name) {
		// Joins one column of the row maps with commas in row order. Example: rows with msgid 2
		// and 1 give "2,1", and no rows give an empty string.
		String s = "";
		for (Object row : rows) {
			s += (s.isEmpty() ? "" : ",") + ((Map) row).get(name);
		}
		return s;
	}

	@Test
	public void splashShowsTilesPostsVisitAndStartsLogin() throws Exception {
		// System.out is swapped for a buffer so the test can wait for the statistic log line;
		// finally restores it even when an assertion fails.
		PrintStream out = System.out;
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// The ten tiles in the static pluginList: the nine built-ins, then the add-app tile.
			assertEquals("学校概况,交通信息,校园地图,图书借阅,手机报,校园卡,缴费查询,成绩查询,我的课表,添加应用", tiles());
			assertEquals(Login.class.getName(), next(splash).getComponent().getClassName());
			// The visit report is seen only through its printed "statistic-->>>" line.
			TestHost.waitFor(() -> log.toString().contains("statistic-->>>"));
		} finally {
			System.setOut(out);
		}
	}

	static String tiles() {
		// Same joining as column, but over the tile names in SplashActivity.pluginList.
		String s = "";
		for (Object app : SplashActivity.pluginList) {
			s += (s.isEmpty() ? "" : ",") + ((AppInfo) app).name;
		}
		return s;
	}

	@Test
	public void memberLoginOpensMainWithGreeting() throws Exception {
		Login login = login("16010101", "123456");
		// The click is not waited on here; next polls until MainActivity has been started.
		login.findViewById(R.id.memberbtn).performClick();
		assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
		// The greeting is built from the name in the server's reply to this login.
		assertEquals("张三,您好！", AppConfig.greeting);
		assertEquals(1, AppConfig.loginState);
	}

	@Test
	public void memberLoginRefusedOrOfflineShowsToasts() throws Exception {
		// A wrong password, and then an empty one, both give the same error toast and start
		// nothing.
		Login login = login("16010101", "000000");
		click(login);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		login.passwordInput.setText("");
		click(login);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		// With a null active network the app sees no connection. Login already toasts this when it
		// is built, and again on the click.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Login offline = login("16010101", "123456");
		assertEquals("网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
		click(offline);
		assertEquals("网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	@Test
	public void rememberFillsFieldsAndAutoLoginLogsInAtNextStart() throws Exception {
		Login first = login("16010101", "123456");
		// Ticking remember before logging in stores the name and password for the next Login.
		first.rememberBox.performClick();
		first.findViewById(R.id.memberbtn).performClick();
		next(first);

		Login second = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("16010101", second.nameInput.getText().toString());
		assertEquals("123456", second.passwordInput.getText().toString());
		assertTrue(second.rememberBox.isChecked());
		// Clicking remember unticks it, but ticking auto-login then ticks remember again, so
		// auto-login always comes with stored credentials.
		second.rememberBox.performClick();
		second.autoLoginBox.performClick();
		assertTrue(second.rememberBox.isChecked());
		second.findViewById(R.id.memberbtn).performClick();
		next(second);

		// Clearing the in-memory login leaves the third Login with only the stored auto-login,
		// which logs in without a click.
		AppConfig.loginState = 0;
		AppConfig.userName = null;
		Login third = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(MainActivity.class.getName(), next(third).getComponent().getClassName());
		assertEquals("张三,您好！", AppConfig.greeting);
		assertEquals(1, AppConfig.loginState);

		// with no network the auto-login waits: the user stays on Login
		AppConfig.loginState = 0;
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Login offline = Robolectric.buildActivity(Login.class).setup().get();
		// Sleeps and then runs the main looper, so a delayed auto-login would have had its chance
		// before the test asserts that none happened.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(offline).getNextStartedActivity());
		assertEquals(0, AppConfig.loginState);
	}

	@Test
	public void guestOpensMainAndMessageTabAsksToLogIn() throws Exception {
		// loginState starts at 1 to show that the guest button sets it back to 0.
		AppConfig.loginState = 1;
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.guestbtn).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, AppConfig.loginState);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.messageTab.performClick();
		// A guest tapping the message tab gets a dialog asking whether to log in.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否登陆?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the positive button posted, after which Login has been started.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.messageTab.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog and starts nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void logoutReturnsToLoginAndStopsAutoLogin() throws Exception {
		AppConfig.loginState = 1;
		// Stores credentials with auto-login set to "OK", so the test can see logout clear it.
		new LoginPreferences(context).saveCredentials("16010101", "123456", "remember", "OK");
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(R.id.bt_cancel).performClick();
		assertEquals(Login.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, AppConfig.loginState);
		// After logout the stored autoLogin is no longer "OK", so the next start won't log in by
		// itself.
		assertNotEquals("OK", new LoginPreferences(context).getSavedCredentials().get("autoLogin"));
	}

	@Test
	public void newMessagesStoredAndBadgeShownExpiredDeleted() throws Exception {
		AppConfig.loginState = 1;
		AppConfig.userId = "16010101";
		MessageDao dao = new MessageDao(context);
		// A message dated 2000, long past, that the message check should delete.
		dao.insert(new Object[] {"9", "2000-01-01", "旧通知", "1"});
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The badge shows once the server's new messages have been stored.
		TestHost.waitFor(() -> main.badgeView.isShown());
		assertEquals("2,1", column(dao.queryAll(), "msgid")); // the expired 9 is gone
		// isread 1 marks an unread row here, the value that the list test shows with a New! badge.
		assertEquals("1,1", column(dao.queryAll(), "isread"));
		// the badge's frame keeps 消息 as wide as the other tabs
		assertTrue(main.messageTab.getWidth() > 0);
		assertEquals(main.settingsTab.getWidth(), main.messageTab.getWidth(), 1);
		// the next login gets no message twice
		dao.markRead(new Object[] {"0", "1"}); // 1 was read
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.waitFor(() -> again.responseText != null);
		assertEquals("2,1", column(dao.queryAll(), "msgid"));
		// Message 1 keeps isread 0, so the repeated check neither inserts it again nor resets it.
		assertEquals("1,0", column(dao.queryAll(), "isread"));
		// a phone set to the Buddhist calendar keeps the messages not yet due
		Locale locale = Locale.getDefault();
		// The Buddhist calendar numbers years 543 higher, so dates formatted in the default locale
		// differ; the stored rows must still survive the check.
		Locale.setDefault(Locale.forLanguageTag("th-TH-u-ca-buddhist"));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			assertEquals("2,1", column(dao.queryAll(), "msgid"));
		} finally {
			// The default locale is restored, so later tests run with their usual one.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void messageCheckWithServerDownEndsQuietly() throws Exception {
		AppConfig.loginState = 1;
		AppConfig.messageCheckResult = null; // the first check since the app started
		AppConfig.serverAddress = "http://127.0.0.1:1"; // the server can't be reached
		final Throwable[] crash = new Throwable[1];
		// Uncaught exceptions on any thread are captured, so a crash on a background thread fails
		// the test instead of going unseen.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		PrintStream out = System.out;
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Waits for either a crash or the log line saying the server has no new messages.
			TestHost.waitFor(() -> crash[0] != null || log.toString().contains("服务器上没有新消息"));
			assertNull(crash[0]);
			assertFalse(main.badgeView.isShown());
		} finally {
			System.setOut(out);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void messageListShowsNewRowsOrNoMessagesDialog() throws Exception {
		// With an empty database the message screen shows a dialog whose list holds one line
		// saying there are no messages.
		messages();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView info = (ListView) dialog.findViewById(R.id.book_detail);
		View line = info.getAdapter().getView(0, null, info);
		assertEquals("您暂时没有消息！", ((TextView) line.findViewById(R.id.booktextView)).getText().toString());

		MessageDao dao = new MessageDao(context);
		// Two future-dated messages: 1 with isread 0 (read) and 2 with isread 1 (unread).
		dao.insert(new Object[] {"1", "2099-06-30", "期末考试安排", "0"});
		dao.insert(new Object[] {"2", "2099-07-10", "暑假离校通知", "1"});
		ListView list = messages().messageList;
		// The list shows message 2 above message 1. The badge follows isread: 1 shows New! and 0
		// hides the badge.
		ViewHolder unread = (ViewHolder) list.getAdapter().getView(0, null, list).getTag();
		ViewHolder read = (ViewHolder) list.getAdapter().getView(1, null, list).getTag();
		assertEquals("暑假离校通知", unread.textView.getText().toString());
		assertTrue(unread.badge.isShown());
		assertEquals("New!", unread.badge.getText().toString());
		assertEquals("期末考试安排", read.textView.getText().toString());
		assertFalse(read.badge.isShown());
	}

	@Test
	public void clickingMessageOpensContentAndMarksRead() throws Exception {
		MessageDao dao = new MessageDao(context);
		dao.insert(new Object[] {"1", "2099-06-30", "期末考试安排", "1"});
		Message message = messages();
		ListView list = message.messageList;
		// Clicking the row marks it read right away (isread 0) and starts MessageContent with an
		// Intent, which is then used to build that activity.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(message).getNextStartedActivity();
		assertEquals("0", column(dao.queryAll(), "isread"));

		MessageContent content = Robolectric.buildActivity(MessageContent.class, intent).setup().get();
		// Waits for the content load to finish; the body keeps its leading indent spaces.
		TestHost.waitFor(() -> !content.progressDialog.isShowing());
		assertEquals("期末考试安排", content.titleView.getText().toString());
		assertEquals("        期末考试将于第十九周进行，请同学们按时到指定考场参加考试。", content.contentView.getText().toString());
	}
}
