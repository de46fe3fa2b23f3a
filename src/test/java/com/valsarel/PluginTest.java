/*
 * Robolectric tests of the plugin store, installing, uninstalling and updating plugins, loading
 * plugins at start and opening plugin tiles. The APK files are copied from the server data folder
 * into a plugin directory on external storage. setUp points AppConfig at that directory and clears
 * the user. tearDown restores the directory, the server address, the user and the permission
 * lists, plus the server's plugin list if newerWeather changed it. All of these are static or on
 * disk and would otherwise carry over into other tests. TestHost.home builds the home screen from
 * whatever APKs are in place, so put must be called before it.
 */
package com.valsarel;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarel.plugin.AppInfo;
import com.valsarel.plugin.LoadDown_Or_UnInstall_Button;
import com.valsarel.plugin.PlugingListActivity;
import com.valsarel.plugin.TheApplication;

import valsarel.main.R;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 插件：插件商店、安装、卸载与更新、启动时载入、打开插件磁贴 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	/**
	 * The server's plugin list file; newerWeather edits it, and tearDown writes the saved bytes
	 * back.
	 */
	static final Path LIST = Paths.get("stubs/server/data/plugins.txt");
	String address, directory;
	/**
	 * Saved contents of LIST. It is null when no test changed the file, and then tearDown leaves
	 * the file alone.
	 */
	byte[] list = null;

	@Before
	public void setUp() throws Exception {
		address = TestHost.setUp();
		directory = AppConfig.pluginDirectory;
		AppConfig.pluginDirectory = Environment.getExternalStorageDirectory() + "/valsarel/Plugins/";
		// Creates the folder so the copies made by put have somewhere to go.
		new File(AppConfig.pluginDirectory).mkdirs();
		AppConfig.loginState = 0;
		AppConfig.userType = 0;
		AppConfig.userId = null;
	}

	@After
	public void tearDown() throws Exception {
		if (list != null)
			Files.write(LIST, list);
		AppConfig.pluginDirectory = directory;
		AppConfig.pluginServerAddress = address;
		AppConfig.loginState = 0;
		AppConfig.userType = 0;
		AppConfig.userId = null;
		// One chained assignment clears the first entry of all three permission lists.
		AppConfig.restrictedPluginsE[0] = AppConfig.restrictedPluginsB[0] = AppConfig.commonPlugins[0] = "";
	}

	/* 服务器上的天气预报升到版本3（tearDown 还原） */
	void newerWeather() throws Exception {
		list = Files.readAllBytes(LIST);
		// Raises the weather line's version from 2 to 3 by plain text replacement; the
		// tab-separated text must match exactly, or nothing changes.
		Files.write(LIST, new String(list, StandardCharsets.UTF_8).replace("weather\t2", "weather\t3").getBytes(StandardCharsets.UTF_8));
	}

	static void put(String apk, String as) throws Exception {
		// Copies the APK under the name as; Files.copy without options throws if the target file
		// already exists.
		Files.copy(Paths.get("stubs/server/data/plugins", apk + ".apk"), Paths.get(AppConfig.pluginDirectory, as + ".apk"));
	}

	/* the plugin as a file "as" with "from" replaced by "to" in its manifests (ISO-8859-1 text) */
	static void put(String apk, String as, String from, String to) throws Exception {
		try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get("stubs/server/data/plugins", apk + ".apk")));
				ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Paths.get(AppConfig.pluginDirectory, as + ".apk")))) {
			// Each entry is written as a new ZipEntry carrying only its name, so ZipOutputStream
			// works out sizes and checksums for the changed data.
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				out.putNextEntry(new ZipEntry(entry.getName()));
				// ISO-8859-1 maps every byte to one char and back, so the replacement leaves all
				// other bytes intact. This lets a UTF-16 text be matched with \0 between its
				// letters.
				out.write(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).replace(from, to).getBytes(StandardCharsets.ISO_8859_1));
			}
		}
	}

	public static String dead() throws Exception {
		// Binds a free local port and then closes it, giving an address where connections are
		// refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	/* 插件框架里该插件的版本，没装为null */
	static String installed(String symbolicName) {
		for (Bundle b : TheApplication.frameworkContext.getBundles())
			if (symbolicName.equals(b.getSymbolicName()))
				return b.getVersion().toString();
		return null;
	}

	/* 点最后一块磁贴“添加应用”（满13块时在第二页） */
	static PlugingListActivity store(Index index) {
		// The add-app tile is last. Tiles 0 to 11 sit in featureGrid and those from 12 on in
		// shortcutGrid, so with 13 tiles it is shortcut position 0.
		int last = Index.plugins.size() - 1;
		if (last < 12)
			index.featureGrid.performItemClick(null, last, 0);
		else
			index.shortcutGrid.performItemClick(null, last - 12, 0);
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals("添加应用", ((AppInfo) Index.plugins.get(last)).name);
		return Robolectric.buildActivity(PlugingListActivity.class, intent).setup().get();
	}

	static ListView rows(PlugingListActivity store) throws Exception {
		final ListView rows = (ListView) store.findViewById(R.id.plugin_listView);
		// Waits until the server list has loaded as two rows, 天气预报 and 校园黄页.
		TestHost.waitFor(() -> rows.getChildCount() == 2);
		return rows;
	}

	static Button button(ListView rows, int i) {
		return (Button) rows.getChildAt(i).findViewById(R.id.loaddown_Or_UnInstallButton);
	}

	static String text(ListView rows, int i, int id) {
		// The text is trimmed before it is compared.
		return ((TextView) rows.getChildAt(i).findViewById(id)).getText().toString().trim();
	}

	@Test
	public void storeListsServerPluginsWithInstallState() throws Exception {
		put("weather", "weather");
		// With 校园黄页 in restrictedPluginsE, its row shows 权限外 (outside permissions) instead of an
		// install button.
		AppConfig.restrictedPluginsE[0] = "校园黄页";
		Index index = TestHost.home();
		ListView rows = rows(store(index));
		assertEquals("天气预报", text(rows, 0, R.id.plugin_name));
		assertEquals("大小:1K", text(rows, 0, R.id.plugin_size));
		assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.plugin_icon)).getDrawable());
		assertEquals("卸载", button(rows, 0).getText().toString());
		assertEquals("校园黄页", text(rows, 1, R.id.plugin_name));
		assertEquals("权限外", button(rows, 1).getText().toString());

		// A refused connection to the store list ends in the no-network toast.
		AppConfig.pluginServerAddress = dead();
		store(index);
		TestHost.waitFor(() -> "网络不可用，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void installDownloadsRetriesAndAddsTile() throws Exception {
		// Two yellow-pages copies, the nine built-ins and the add-app tile make 12 tiles, with 3
		// pager pages.
		put("yellowpage", "yellowpage");
		put("yellowpage", "yellowpage2");
		Index index = TestHost.home();
		assertEquals(12, Index.plugins.size());
		assertEquals(3, Index.pages.size());
		final ListView rows = rows(store(index));
		assertEquals("安装", button(rows, 0).getText().toString());
		// Gives external storage nonzero space figures before downloading.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);

		// With the server address refusing connections, the download fails, the button turns to 重试
		// (retry) and no APK is left behind.
		AppConfig.pluginServerAddress = dead();
		button(rows, 0).performClick();
		TestHost.waitFor(() -> "重试".equals(button(rows, 0).getText().toString()));
		assertFalse(new File(AppConfig.pluginDirectory, "weather.apk").exists());

		// 大小写法不对时下载失败，不装空插件
		AppConfig.pluginServerAddress = address;
		((LoadDown_Or_UnInstall_Button) button(rows, 0)).setSize("大小:1.5K");
		button(rows, 0).performClick();
		TestHost.waitFor(() -> "重试".equals(button(rows, 0).getText().toString()));
		// The failed download adds no tile.
		assertEquals(12, Index.plugins.size());

		((LoadDown_Or_UnInstall_Button) button(rows, 0)).setSize("大小:1K");
		button(rows, 0).performClick();
		TestHost.waitFor(() -> "卸载".equals(button(rows, 0).getText().toString()));
		assertTrue(new File(AppConfig.pluginDirectory, "weather.apk").exists());
		// The plugin framework holds it at its manifest version, 2.0.0.
		assertEquals("2.0.0", installed("campus.plugin.weather"));
		assertEquals(13, Index.plugins.size());
		assertEquals("天气预报", ((AppInfo) Index.plugins.get(9)).name);
		// Index.plugins and SplashActivity.pluginList share the same tile object at index 9.
		assertSame(Index.plugins.get(9), SplashActivity.pluginList.get(9));
		assertEquals(4, Index.pages.size());
		// 13 tiles: 12 on the first grid and the add-app tile alone on the second.
		assertEquals(1, Index.shortcutAdapter.getCount());
	}

	@Test
	public void uninstallRemovesFileAndTile() throws Exception {
		put("weather", "weather");
		put("yellowpage", "yellowpage");
		put("yellowpage", "yellowpage2");
		Index index = TestHost.home();
		assertEquals(4, Index.pages.size());
		final ListView rows = rows(store(index));
		// Uninstalling changes the button at once; the success toast needs the main looper to run
		// first.
		button(rows, 0).performClick();
		assertEquals("安装", button(rows, 0).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("卸载成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppConfig.pluginDirectory, "weather.apk").exists());
		assertEquals(12, Index.plugins.size());
		assertEquals(12, SplashActivity.pluginList.size());
		// The tiles go from 13 to 12 and the pages from 4 to 3, with both lists shrinking alike.
		assertNotEquals("天气预报", ((AppInfo) Index.plugins.get(9)).name);
		assertEquals(3, Index.pages.size());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		// The same button then installs the plugin again.
		button(rows, 0).performClick();
		TestHost.waitFor(() -> "卸载".equals(button(rows, 0).getText().toString()));
		assertTrue(new File(AppConfig.pluginDirectory, "weather.apk").exists());
	}

	@Test
	public void updateUninstallsAndDownloadsAgain() throws Exception {
		newerWeather();
		// the weather plugin on the phone is version 1.0.0
		put("weather", "weather", "Bundle-Version: 2.0.0", "Bundle-Version: 1.0.0");
		Index index = TestHost.home();
		assertEquals("1.0.0", installed("campus.plugin.weather"));
		final ListView rows = rows(store(index));
		// Version 1.0.0 on the phone against 3 on the server gives 更新 (update).
		assertEquals("更新", button(rows, 0).getText().toString());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		button(rows, 0).performClick();
		// Waits for the uninstall step, seen as 天气预报 leaving Index.whitelist. The tile stays at
		// index 9, with 11 tiles, while the download runs.
		TestHost.waitFor(() -> !Index.whitelist.contains("天气预报"));
		assertTrue(new File(AppConfig.pluginDirectory, "weather.apk").exists());
		assertEquals(11, Index.plugins.size());
		assertEquals("天气预报", ((AppInfo) Index.plugins.get(9)).name);
		// The framework reports 2.0.0 from the downloaded APK's manifest, whatever version the
		// list advertises.
		TestHost.waitFor(() -> "2.0.0".equals(installed("campus.plugin.weather")));
	}

	@Test
	public void startLoadsPluginFolder() throws Exception {
		newerWeather();
		put("weather", "weather");
		// a file whose label has no hyphens (天气预报_weather_2, UTF-16) is passed over
		put("weather", "odd", "-\0w\0e\0a\0t\0h\0e\0r\0-", "_\0w\0e\0a\0t\0h\0e\0r\0_");
		TestHost.home();
		AppInfo tile = (AppInfo) SplashActivity.pluginList.get(9);
		assertEquals("天气预报", tile.name);
		// Version 2 comes from the APK file itself, not from the server list's 3.
		assertEquals("2", tile.version);
		assertEquals("campus.plugin.weather", tile.packageName);
		assertNotNull(tile.icon);
		assertSame(SplashActivity.iconMap.get("天气预报"), tile.icon);
		// 11 tiles: the odd file adds none.
		assertEquals(11, Index.plugins.size());
		assertEquals("2.0.0", installed("campus.plugin.weather"));
		assertTrue(Index.whitelist.contains("天气预报"));
	}

	@Test
	public void pluginTileStartsPluginForPermittedUsers() throws Exception {
		// Four copies of one plugin give 9 + 4 + 1 = 14 tiles. Plugin tiles therefore sit at 9 on
		// the first grid and at 0 on the second.
		for (String name : new String[] {"weather", "w1", "w2", "w3"})
			put("weather", name);
		AppConfig.loginState = 1;
		AppConfig.userId = "16010101";
		Index index = TestHost.home();
		for (int page = 0; page < 2; page++) {
			if (page == 0)
				index.featureGrid.performItemClick(null, 9, 0);
			else
				index.shortcutGrid.performItemClick(null, 0, 0);
			Intent started = shadowOf(index).getNextStartedActivity();
			assertEquals("campus.plugin.weather", started.getComponent().getPackageName());
			assertEquals("campus.plugin.weather.MainActivity", started.getComponent().getClassName());
			// The started plugin receives the logged-in id as User_ID.
			assertEquals("16010101", started.getStringExtra("User_ID"));
		}

		AppConfig.userId = "20080001";
		AppConfig.userType = 2;
		// A type 2 user with 天气预报 on restrictedPluginsB is refused with a toast, and nothing is
		// started.
		AppConfig.restrictedPluginsB[0] = "天气预报";
		index.shortcutGrid.performItemClick(null, 0, 0);
		assertNull(shadowOf(index).getNextStartedActivity());
		assertEquals("对不起，您没有权限使用该功能！", ShadowToast.getTextOfLatestToast());

		AppConfig.loginState = 0;
		// Logged out and with 天气预报 on commonPlugins, the click starts nothing and asks the user to
		// log in first.
		AppConfig.commonPlugins[0] = "天气预报";
		index.featureGrid.performItemClick(null, 9, 0);
		assertNull(shadowOf(index).getNextStartedActivity());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
