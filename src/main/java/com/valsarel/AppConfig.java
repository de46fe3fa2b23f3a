/*
 * Process-wide mutable settings and session state kept in static fields, which other classes read
 * and overwrite directly. The click listeners read loginState, userType, userId, serverAddress and
 * the restriction arrays to decide which screen or plugin to launch, and LoginRunnable writes
 * userId, userName, greeting and loginState after sign-in.
 */
package com.valsarel;

import android.os.Environment;

import java.io.File;

public final class AppConfig {
	
	public static int networkState = 0;
	
	public static String userName = null;
	
	public static String greeting = "游客，您好！";
	// 0：未登录，1为登录
	public static int loginState = 0;
	
	/**
	 * In the shown listeners, 1 and 2 select which restriction arrays are checked, and 2 is also
	 * refused payment, score and timetable screens.
	 */
	public static int userType = 0;
	
	public static String userId = null;
	
	public static String termStartDate = null;
	
	public static String updateDetail = null;
	
	public static String today = null;
	
	public static JsonResult messageCheckResult = null;
	
	public static boolean hasMessages = false;
	
	public static boolean showBadge = false;

	/*
	 * 服务器地址（可设置）
	 */
	public static String serverAddress = "http://203.0.113.10";

	public static String pluginServerAddress = "http://203.0.113.77";

	/*
	 * 插件文件夹路径
	 */
	public static String pluginDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "valsarel/Plugins" + File.separator;

	
	public static final String commonPlugins[] 	= {"", "", "",
		"", "", "", ""};
	
	public static final String restrictedPluginsA[]	= {"", ""};
	
	public static final String restrictedPluginsB[]	= {"", "",
		""};
	
	public static final String restrictedPluginsC[]	= {"", ""};
	
	public static final String noPlugins[]		= {};
	
	public static final String restrictedPluginsD[]	= {"", ""};
	
	public static final String restrictedPluginsE[]	= {"", "", "",
		"", "", "", ""};
	
	
	/**
	 * Only prefixDay is read in the shown code: the listeners compare it with the first two
	 * characters of userId for type-1 users.
	 */
	public static String prefixYear 	= "16";
	public static String prefixMonth 	= "06";
	public static String prefixDay 		= "31";
	public static String prefixSemester = "01";
	
	
		
}
