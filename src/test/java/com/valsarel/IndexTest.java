/*
 * Robolectric tests of the home screen Index after the splash has filled the static plugin list.
 * Each test builds a fresh Index through TestHost and reads its tiles by asking the grid adapters
 * for views. Tests that add to SplashActivity.pluginList remove their additions in finally blocks,
 * because the list is static and would otherwise carry into later tests.
 */
package com.valsarel;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valsarel.plugin.AppInfo;
import com.valsarel.plugin.PlugingListActivity;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The home tiles: Index's grid as the splash fills it, update marks, the second page, user type, BACK. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		TestHost.splash();
	}

	static View cell(GridView grid, int position) {
		// Builds a fresh cell from the adapter instead of reading laid-out children, so it works
		// for positions that are not on screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** Taps a home tile; the Intent it started, or null. */
	public static Intent tap(Index index, int position) {
		// Calls the grid's item-click handling directly with the built cell, as a tap would.
		index.featureGrid.performItemClick(cell(index.featureGrid, position), position, 0);
		// getNextStartedActivity removes the Intent it returns, so each call sees the next start
		// or null.
		return shadowOf(index).getNextStartedActivity();
	}

	static String name(GridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.pluginName)).getText().toString();
	}

	@Test
	public void nineTilesAndAddApp() throws Exception {
		Index index = TestHost.index();
		GridView grid = index.featureGrid;
		List names = new ArrayList();
		for (int i = 0; i < 9; i++)
			names.add(name(grid, i));
		assertEquals(Arrays.asList("学校概况", "交通信息", "校园地图", "图书借阅", "手机报", "校园卡", "缴费查询", "成绩查询", "我的课表"), names);
		// The add-app tile is always last, whatever number of tiles comes before it.
		int last = grid.getAdapter().getCount() - 1;
		assertEquals("添加应用", name(grid, last));
		assertEquals(PlugingListActivity.class.getName(), tap(index, last).getComponent().getClassName());
	}

	@Test
	public void olderPluginShowsUpdateMark() throws Exception {
		// an installed plugin older than the server's (天气预报 is version 2 there), added as InitSplashTask does
		AppInfo weather = new AppInfo();
		weather.name = "天气预报";
		weather.version = "1";
		weather.packageName = "campus.plugin.weather";
		weather.icon = (android.graphics.drawable.Drawable) SplashActivity.iconMap.get("天气预报");
		// Index 9 is right after the nine built-in tiles, where installed plugins go.
		SplashActivity.pluginList.add(9, weather);
		try {
			GridView grid = TestHost.index().featureGrid;
			assertEquals("天气预报", name(grid, 9));
			// Version 1 against the server's 2 makes this tile's updataicon visible, while a
			// built-in tile's mark stays INVISIBLE.
			assertEquals(View.VISIBLE, cell(grid, 9).findViewById(R.id.updataicon).getVisibility());
			assertEquals(View.INVISIBLE, cell(grid, 0).findViewById(R.id.updataicon).getVisibility());
		} finally {
			SplashActivity.pluginList.remove(weather);
		}
	}

	@Test
	public void pastTwelveTilesSecondPage() throws Exception {
		List added = new ArrayList();
		// Pads with bare AppInfo tiles until the list holds 13, one more than the first grid's 12.
		while (SplashActivity.pluginList.size() + added.size() < 13) {
			AppInfo app = new AppInfo();
			app.name = "插件" + added.size();
			added.add(app);
		}
		SplashActivity.pluginList.addAll(9, added);
		try {
			Index index = TestHost.index();
			// With 13 tiles the pager has 4 pages, and the indicator row becomes visible.
			assertEquals(4, Index.pages.size());
			assertEquals(View.VISIBLE, Index.indicatorLayout.getVisibility());
			// The first grid is capped at 12 tiles, so the 13th tile, the add-app tile, starts the
			// second grid.
			assertEquals(12, index.featureGrid.getAdapter().getCount());
			assertEquals("添加应用", name(index.shortcutGrid, 0));
			// paging to the second tile page moves the indicator; the edge page bounces back
			Index.pager.setCurrentItem(2);
			// Pager item 2 is the second tile page, so indicator 1 takes the focused drawable.
			assertEquals(R.drawable.page_indicator_focused_r1,
					shadowOf(Index.indicators[1].getBackground()).getCreatedFromResId());
			Index.pager.setCurrentItem(3);
			assertEquals(2, Index.pager.getCurrentItem());
			// back to 12 tiles (as the plugin list does on uninstall): one page again
			Index.plugins.remove(9);
			Index.refreshIndicators();
			assertEquals(3, Index.pages.size());
			assertEquals(View.INVISIBLE, Index.indicatorLayout.getVisibility());
			// After dropping to 12 tiles the pager holds 3 pages and lands back on item 1, the
			// only tile page.
			assertEquals(1, Index.pager.getCurrentItem());
		} finally {
			SplashActivity.pluginList.removeAll(added);
		}
	}

	@Test
	public void userTypeFromIdPrefix() throws Exception {
		// With loginState 1 the test checks that Index derives userType from the id: 16010101
		// gives 1 and 20080001 gives 2.
		AppConfig.loginState = 1;
		AppConfig.userId = "16010101";
		TestHost.index();
		assertEquals(1, AppConfig.userType);
		AppConfig.userId = "20080001";
		TestHost.index();
		assertEquals(2, AppConfig.userType);
	}

	/** Only the first BACK: the second calls System.exit(0), which would end the test JVM. */
	@Test
	public void firstBackToasts() throws Exception {
		Index index = TestHost.index();
		// Only the first BACK is sent; the toast is shown and the activity does not finish.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(index.isFinishing());
	}
}
