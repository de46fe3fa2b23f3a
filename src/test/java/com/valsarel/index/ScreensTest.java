/*
 * Robolectric tests for the information screens. Each test taps a home tile through IndexTest.tap
 * and checks which activity the returned Intent names. It then builds that activity from the
 * Intent and waits with TestHost.waitFor until loading is over, shown by an adapter being set or
 * the progress dialog closing. The helpers text, rows and dialogRows flatten list rows and dialogs
 * into strings, so results compare as plain lists. All tests share the static AppConfig fields:
 * setUp resets login state and user before each test, and tests that move serverAddress put it
 * back in a finally block so later tests reach the usual server.
 */
package com.valsarel.index;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valsarel.AppConfig;
import com.valsarel.Index;
import com.valsarel.IndexTest;
import com.valsarel.Login;
import com.valsarel.PluginTest;
import com.valsarel.Settings;
import com.valsarel.TestHost;
import com.valsarel.utils.ScheduleDbHelper;
import com.valsarel.utils.UseInstructions;

import valsarel.main.R;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The information screens, each opened from its home tile and loaded from the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * TestHost.setUp runs first and a logged-in user is set after it. Tests that need another user
	 * or a guest overwrite these fields at their start.
	 */
	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		AppConfig.loginState = 1;
		// The expected rows in these tests belong to this user id; tests that want the "none"
		// answers switch to 16019999.
		AppConfig.userId = "16010101";
	}

	/** Taps the home tile and builds the screen from the Intent it started. */
	static <T extends Activity> T open(int tile, Class<T> screen) throws Exception {
		// Tile indexes used below: 0 profile, 1 traffic, 3 loans, 4 news, 5 card, 6 fees, 7
		// scores, 8 timetable. The next line fails at once if a tile opens a different screen.
		Intent intent = IndexTest.tap(TestHost.home(), tile);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start and resume, so any load the screen
		// begins there is already under way when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** All the texts a row shows, joined by blanks. */
	static String text(View view) {
		// A TextView, and so also a Button, gives its own text, and its children are never
		// visited.
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		String s = "";
		// A view that is neither a TextView nor a ViewGroup fails the loop test at once and gives
		// "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String t = text(((ViewGroup) view).getChildAt(i));
			// A blank goes only between two non-empty parts, so children "a", "" and "b" give "a
			// b", not "a  b".
			s += s.isEmpty() || t.isEmpty() ? t : " " + t;
		}
		return s;
	}

	/**
	 * Each data row is built as text through the adapter rather than taken from the views on
	 * screen, so rows out of sight are included too.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Footer rows, such as the "more" row, are cut off by subtracting the footer count; header
		// rows are not subtracted. A list with no adapter yet gives an empty list. Passing null as
		// convertView makes the adapter build a fresh row for each position.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			rows.add(text(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	/**
	 * This is Robolectric's record of the latest AlertDialog shown, which may still be one from an
	 * earlier screen in the same test.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The latest dialog's title and rows. */
	static List<String> dialogRows() {
		// The latest dialog must hold the book and book_detail views. If it does not, findViewById
		// gives null and rows fails with a NullPointerException.
		List<String> rows = rows((ListView) dialog().findViewById(R.id.book_detail));
		// The title goes in front, so the list reads title first, then the detail rows in order.
		rows.add(0, ((TextView) dialog().findViewById(R.id.book)).getText().toString());
		return rows;
	}

	static void click(ListView list, int position) {
		// Positions count every adapter row, footers included, so the position just past the data
		// rows clicks the "more" row. The id passed is always 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void schoolProfile() throws Exception {
		SchoolProfile profile = open(0, SchoolProfile.class);
		final ListView list = (ListView) profile.findViewById(R.id.lv_sp);
		// The profile fills its list in the background; an adapter being set is the sign that the
		// load has finished.
		TestHost.waitFor(() -> list.getAdapter() != null);
		// Body rows are expected to start with eight blanks, while heading rows start with "*" and
		// have none.
		String in = "        ";
		assertEquals(Arrays.asList("*学校简介", in + "学校创办于一九五八年，是一所以工为主、多学科协调发展的省属本科院校。",
				in + "学校现有全日制在校生两万余人，设有十六个学院，开设本科专业六十个。", "*办学特色",
				in + "学校坚持立德树人，注重实践教学，与多家企业共建实习基地。", "*联系电话：0000-12345678"),
				rows(list));
	}

	@Test
	public void trafficTabs() throws Exception {
		TrafficInformation traffic = open(1, TrafficInformation.class);
		assertEquals(5, traffic.pager.getAdapter().getCount()); // three tabs between two edge pages
		// The pager opens on page 1, the first tab, because page 0 is an edge page.
		assertEquals(1, traffic.pager.getCurrentItem());
		traffic.pager.setCurrentItem(0); // a swipe right from the first tab bounces back
		assertEquals(1, traffic.pager.getCurrentItem());
		// Pages 1 to 3 are the three tabs, and each must show some text.
		for (int page = 1; page <= 3; page++)
			assertFalse(text(traffic.pages.get(page)).isEmpty());
		// A tab click both moves the pager and records the page in startPage; both are checked so
		// they cannot drift apart.
		traffic.findViewById(R.id.tab3).performClick();
		assertEquals(3, traffic.pager.getCurrentItem());
		assertEquals(3, traffic.startPage);
		// The scroll indicator carries an animation after a tab change.
		assertNotNull(traffic.scrollIndicator.getAnimation());
		// Going back from tab 3 to 2 and then 1 checks leftward moves as well.
		traffic.findViewById(R.id.tab2).performClick();
		assertEquals(2, traffic.pager.getCurrentItem());
		assertEquals(2, traffic.startPage);
		traffic.findViewById(R.id.tab1).performClick();
		assertEquals(1, traffic.pager.getCurrentItem());
		assertEquals(1, traffic.startPage);
	}

	@Test
	public void campusNews() throws Exception {
		final NewsList news = open(4, NewsList.class);
		// The progress dialog closing marks the end of the first page's load.
		TestHost.waitFor(() -> !news.progressDialog.isShowing());
		ListView list = news.newsListView;
		// The first page gives ten rows, and the "more" footer is not among them.
		assertEquals(10, rows(list).size());
		assertEquals("我校举行新学期开学典礼", rows(list).get(0));
		news.moreButton.performClick();
		// The second page brings two items, so the list grows from 10 to 12 and the footer moves
		// to position 12.
		TestHost.waitFor(() -> news.newsList.size() == 12);
		assertEquals("期末复习安排通知", rows(list).get(11));
		click(list, 12); // the "more" row itself, picked as a row
		// Picking the footer as a row starts nothing.
		assertNull(shadowOf(news).getNextStartedActivity());
		click(list, 0);
		// Row 0 starts an Intent for the article screen. Its WebView shows that the first article,
		// id 101, is loaded under serverAddress.
		Intent intent = shadowOf(news).getNextStartedActivity();
		Shoujibao article = Robolectric.buildActivity(Shoujibao.class, intent).setup().get();
		assertEquals(AppConfig.serverAddress + "/cyez.php?id=101",
				shadowOf((WebView) article.findViewById(R.id.test_shoujibao)).getLastLoadedUrl());
	}

	/** Pages that a slow network brings a second late come in the background: the screen goes on meanwhile. */
	@Test
	public void slowPagesComeInTheBackground() throws Exception {
		// Port 0 lets the system pick a free port, read back below with getAddress; a backlog of 0
		// means the default.
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Paths and bodies alternate here: even indexes are context paths and the odd ones are
		// their replies.
		final String[] pages = { "/xxgk.xml", "<xxgk><content id=\"1\"><rows>学校简介</rows></content></xxgk>",
				"/news", "[{\"title\":\"新闻\",\"articleid\":\"1\"}]", "/card", "[{\"jyls\":\"1\",\"xm\":\"张三\","
				+ "\"fssj\":\"2015-04-01 08:00:00\",\"lx\":\"消费\",\"je\":\"-1.00\",\"ye\":\"9.00\",\"sh\":\"\",\"sb\":\"\"}]" };
		for (int i = 0; i < pages.length; i += 2) {
			// The body is encoded first so that the length sent is a byte count. A Chinese
			// character takes three UTF-8 bytes, so the string length would be too short.
			final byte[] page = pages[i + 1].getBytes("UTF-8");
			// HttpServer matches contexts by path prefix, and the query is not part of the path,
			// so "/news?page=2" reaches the "/news" handler.
			slow.createContext(pages[i], ex -> {
				try {
					// Every reply waits one second, long enough for the checks below to run while
					// it is still pending.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// The exact length is sent, so the client knows where the body ends.
				ex.sendResponseHeaders(200, page.length);
				ex.getResponseBody().write(page);
				ex.close();
			});
		}
		slow.start();
		// The usual server address is kept so the finally block can restore it.
		String host = "http://127.0.0.1:" + slow.getAddress().getPort(), address = AppConfig.serverAddress;
		try {
			final NewsList news = open(4, NewsList.class);
			TestHost.waitFor(() -> !news.progressDialog.isShowing());
			// The first page came from the usual server; only the "more" request goes to the slow
			// one.
			news.path = host + "/news?page=";
			news.moreButton.performClick();
			// This runs all queued main-thread work now. A list still holding 10 items shows the
			// click did not wait on the main thread for the slow reply.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(10, news.newsList.size());
			// The slow page has one item, so the list reaches 11 once it arrives.
			TestHost.waitFor(() -> news.newsList.size() == 11);
			// The card screen is checked the same way, with baseUrl redirected after its first
			// page.
			final CardInfo card = open(5, CardInfo.class);
			TestHost.waitFor(() -> !card.progressDialog.isShowing());
			card.baseUrl = host + "/card?page=";
			card.moreButton.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(10, card.cardRecords.size());
			TestHost.waitFor(() -> card.cardRecords.size() == 11);
			// The home screen is tapped while the usual address is still set, so only the profile
			// built after the change loads from the slow server.
			Intent intent = IndexTest.tap(TestHost.home(), 0);
			AppConfig.serverAddress = host;
			final SchoolProfile profile = Robolectric.buildActivity(SchoolProfile.class, intent).setup().get();
			// Right after setup the profile's list is still empty, so building the screen did not
			// wait for the one-second reply.
			assertTrue(profile.items.isEmpty());
			// The slow XML has a single rows element, hence one row.
			TestHost.waitFor(() -> rows((ListView) profile.findViewById(R.id.lv_sp)).size() == 1);
		} finally {
			AppConfig.serverAddress = address;
			// stop(0) closes the server at once, without waiting for open exchanges.
			slow.stop(0);
		}
	}

	/** News, loans, card and fees with the server down: a failure notice, not their "none" dialogs. */
	@Test
	public void requestsFailWithNotice() throws Exception {
		// The address is kept so the finally block can restore it.
		String address = AppConfig.serverAddress;
		try {
			// the tiles are drawn first, then the server goes away
			Index index = TestHost.home();
			// From here on, screens are built from Intents tapped on this home screen while
			// serverAddress points at PluginTest.dead().
			AppConfig.serverAddress = PluginTest.dead();
			final NewsList news = Robolectric.buildActivity(NewsList.class, IndexTest.tap(index, 4)).setup().get();
			TestHost.waitFor(() -> !news.progressDialog.isShowing());
			// News reports the failure in the same title-and-rows dialog that the screens use for
			// their "none" answers.
			assertEquals(Arrays.asList("提示信息：", "请求数据失败，请稍后再试！"), dialogRows());
			final BorrowInfo borrow = Robolectric.buildActivity(BorrowInfo.class, IndexTest.tap(index, 3)).setup().get();
			TestHost.waitFor(() -> !borrow.progressDialog.isShowing());
			// The other three screens report the failure with a toast instead.
			assertEquals("请求数据失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
			assertNull(dialog().findViewById(R.id.book)); // no "no borrowed books" dialog
			// The toast record is cleared so the next screen's check cannot pass on this toast.
			ShadowToast.reset();
			final CardInfo card = Robolectric.buildActivity(CardInfo.class, IndexTest.tap(index, 5)).setup().get();
			TestHost.waitFor(() -> !card.progressDialog.isShowing());
			assertEquals("请求数据失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
			assertNull(dialog().findViewById(R.id.book));
			ShadowToast.reset();
			final PayInfo pay = Robolectric.buildActivity(PayInfo.class, IndexTest.tap(index, 6)).setup().get();
			TestHost.waitFor(() -> !pay.progressDialog.isShowing());
			assertEquals("请求数据失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
			assertNull(dialog().findViewById(R.id.book));
		} finally {
			AppConfig.serverAddress = address;
		}
	}

	@Test
	public void libraryLoans() throws Exception {
		final BorrowInfo borrow = open(3, BorrowInfo.class);
		TestHost.waitFor(() -> !borrow.progressDialog.isShowing());
		// Each row shows the title, the borrow date and the due date.
		assertEquals(Arrays.asList("Java程序设计 2015-03-02 2015-04-02", "数据结构 2015-03-10 2015-04-10",
				"高等数学（上） 2015-03-15 2015-04-15"), rows(borrow.borrowListView));
		// Clicking row 1 opens a dialog that repeats its title and labels both dates.
		click(borrow.borrowListView, 1);
		assertEquals(Arrays.asList("数据结构", "借书日期：2015-03-10", "应还日期：2015-04-10"), dialogRows());
	}

	@Test
	public void libraryNoLoansOrGuest() throws Exception {
		// This user id gets the empty answer, which shows the "no borrowed books" dialog.
		AppConfig.userId = "16019999";
		final BorrowInfo borrow = open(3, BorrowInfo.class);
		TestHost.waitFor(() -> !borrow.progressDialog.isShowing());
		assertEquals(Arrays.asList("提示信息：", "对不起，您目前没有借阅图书！"), dialogRows());
		// a guest is sent to log in
		AppConfig.loginState = 0;
		// With loginState 0, the tile starts Login instead of the loan screen and shows a toast.
		assertEquals(Login.class.getName(), IndexTest.tap(TestHost.home(), 3).getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void campusCard() throws Exception {
		final CardInfo card = open(5, CardInfo.class);
		TestHost.waitFor(() -> !card.progressDialog.isShowing());
		List<String> rows = rows(card.cardListView);
		// The first page gives ten records.
		assertEquals(10, rows.size());
		assertEquals("2015-03-01 12:05:00 消费 -8.50 191.50", rows.get(0));
		card.moreButton.performClick();
		// The second page adds three records, taking the count from 10 to 13, so the footer sits
		// at position 13.
		TestHost.waitFor(() -> card.cardRecords.size() == 13);
		assertEquals("2015-03-13 12:05:00 消费 -8.50 89.50", rows(card.cardListView).get(12));
		click(card.cardListView, 13); // the "more" row itself, picked as a row: nothing happens
		// The detail dialog gives every field of record 12, each with its label.
		click(card.cardListView, 12);
		assertEquals(Arrays.asList("交易流水：150313013", "姓名：张三", "发生时间：2015-03-13 12:05:00", "类型：消费",
				"金额：-8.50", "余额：89.50", "商户：第一食堂", "设备：POS-0013"), dialogRows());
	}

	@Test
	public void campusCardNoData() throws Exception {
		AppConfig.userId = "16019999";
		final CardInfo card = open(5, CardInfo.class);
		TestHost.waitFor(() -> !card.progressDialog.isShowing());
		assertEquals(Arrays.asList("提示信息：", "对不起，您目前没有交易信息！"), dialogRows());
	}

	@Test
	public void fees() throws Exception {
		final PayInfo pay = open(6, PayInfo.class);
		TestHost.waitFor(() -> !pay.progressDialog.isShowing());
		// Each row shows the year, then the amounts the dialog labels 合计费用 and 未缴费用.
		assertEquals(Arrays.asList("2016-2017 6000 0", "2017-2018 6000 1500"), rows(pay.payListView));
		click(pay.payListView, 1);
		assertEquals(Arrays.asList("2017-2018学年", "学号：16010101", "姓名：张三", "学院：信息工程学院", "班级编号：160101",
				"专业学费：4500", "二专业学费：0", "学分学费：0", "合计学费：4500", "住宿费：1200", "代收费总和：300",
				"合计费用：6000", "应缴费用：6000", "未缴费用：1500"), dialogRows());
	}

	@Test
	public void feesNotForTypeTwo() throws Exception {
		// For this user id the fee tile starts nothing: tap gives null and a toast refuses.
		AppConfig.userId = "20080001";
		assertNull(IndexTest.tap(TestHost.home(), 6));
		assertEquals("对不起，您没有权限使用该功能！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scores() throws Exception {
		final StudentScore score = open(7, StudentScore.class);
		// Each row shows the course, the score and the kind; a score may be a grade word instead
		// of a number.
		TestHost.waitFor(() -> !score.progressDialog.isShowing());
		assertEquals(Arrays.asList("高等数学 88 必修", "大学英语 76 必修", "Java程序设计 92 必修", "音乐欣赏 优秀 选修"),
				rows(score.scoreList));
	}

	@Test
	public void scoresNoData() throws Exception {
		AppConfig.userId = "16019999";
		final StudentScore score = open(7, StudentScore.class);
		TestHost.waitFor(() -> !score.progressDialog.isShowing());
		assertEquals(Arrays.asList("提示信息：", "对不起，您目前没有权限查询成绩！"), dialogRows());
	}

	/** The cells of one day column, as "name room" or blank. */
	static List<String> column(Kebiao kebiao, int line) {
		List<String> cells = new ArrayList<String>();
		// lineViewIds maps a day index to the view id of that day's column.
		LinearLayout column = (LinearLayout) kebiao.findViewById(kebiao.lineViewIds[line]);
		// Every child is a CourseCell. Its two lines "name\nroom" become "name room", and an empty
		// cell becomes "".
		for (int i = 0; i < column.getChildCount(); i++)
			cells.add(((CourseCell) column.getChildAt(i)).cellText.getText().toString().replace('\n', ' ').trim());
		return cells;
	}

	static void pickWeek(Kebiao kebiao, int week) {
		((Spinner) kebiao.findViewById(R.id.spinner1)).setSelection(week);
		// The selection callback arrives through the main looper, so idling lets the table redraw
		// before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void timetable() throws Exception {
		// the table is there from an earlier run: on a first run the spinner's first pick and the
		// load task race to create it, and the one that comes second fails
		new ScheduleDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
		final Kebiao kebiao = open(8, Kebiao.class);
		TestHost.waitFor(() -> !kebiao.progressDialog.isShowing());
		List<String> stored = new ArrayList<String>();
		// Reading straight from the database checks that the load stored all five courses, in id
		// order.
		Cursor cursor = new ScheduleDbHelper(kebiao).getReadableDatabase().rawQuery("select Kcmc from schedule order by id", null);
		while (cursor.moveToNext())
			stored.add(cursor.getString(0));
		cursor.close();
		assertEquals(Arrays.asList("高等数学", "大学英语", "Java程序设计", "数据结构", "音乐欣赏"), stored);
		pickWeek(kebiao, 1);
		// six two-period cells a day; blanks keep the courses at their periods
		assertEquals(Arrays.asList("高等数学 教1-101", "", "", "", "", ""), column(kebiao, 0));
		assertEquals(Arrays.asList("", "", "Java程序设计 实验楼305", "", "", ""), column(kebiao, 2));
		assertEquals(Arrays.asList("", "", "", "", "音乐欣赏 艺术楼101", ""), column(kebiao, 4));
		// Column 6 has no course in week 1.
		assertEquals(Arrays.asList("", "", "", "", "", ""), column(kebiao, 6));
		// Tapping a cell opens a dialog with the course name, teacher, room and periods.
		LinearLayout monday = (LinearLayout) kebiao.findViewById(R.id.line1);
		((CourseCell) monday.getChildAt(0)).cellText.performClick();
		assertEquals(Arrays.asList("高等数学", "陈老师", "教1-101", "1--2节"), Arrays.asList(
				text(dialog().findViewById(R.id.text1)), text(dialog().findViewById(R.id.text2)),
				text(dialog().findViewById(R.id.text3)), text(dialog().findViewById(R.id.text4))));
		// 数据结构 is on odd weeks only
		assertEquals("数据结构 教1-205", column(kebiao, 3).get(0));
		pickWeek(kebiao, 2);
		// In week 2 the same column is empty.
		assertEquals(Arrays.asList("", "", "", "", "", ""), column(kebiao, 3));
	}

	@Test
	public void timetableLoadFails() throws Exception {
		AppConfig.userId = "16019999";
		final Kebiao kebiao = open(8, Kebiao.class);
		TestHost.waitFor(() -> !kebiao.progressDialog.isShowing());
		assertEquals(Arrays.asList("提示信息：", "您本周课表为空！"), dialogRows());
	}

	/** Taps a Settings button and builds the screen from the Intent it started. */
	static <T extends Activity> T fromSettings(int button, Class<T> screen) {
		// Settings is built directly, not from a home tile.
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		settings.findViewById(button).performClick();
		// If the button started nothing, this is null and the next line fails.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void feedbackThanksAndCloses() throws Exception {
		Feedback feedback = fromSettings(R.id.feedback, Feedback.class);
		// Submitting without filling in anything still thanks the user and closes the screen.
		feedback.findViewById(R.id.feedbacksubmitbtn).performClick();
		assertEquals("谢谢您宝贵的意见!", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void useInstructionsOpens() throws Exception {
		UseInstructions help = fromSettings(R.id.useinstructions, UseInstructions.class);
		// The help view must hold some text.
		assertFalse(text(help.findViewById(R.id.help)).isEmpty());
	}
}
