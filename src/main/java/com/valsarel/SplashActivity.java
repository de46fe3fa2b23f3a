/*
 * Launch screen. It checks the network, starts the statistics post, shows a loading dialog and
 * builds the default entries, then hands off to LoadPluginListTask. That task fills the icon and
 * version maps and chains into InitSplashTask, which opens Login. pluginList, iconMap and
 * versionMap are static, so they are shared through this class. The other fields carry state
 * between the chained tasks.
 */
package com.valsarel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

import com.valsarel.plugin.AppInfo;

import valsarel.main.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SplashActivity extends Activity {

	/**
	 * Built again in each onCreate; InitSplashTask inserts found plugins at index 9, in front of
	 * the last default entry.
	 */
	public static ArrayList pluginList = null;
	/**
	 * Filled by LoadPluginListTask from the server XML, keyed by item name; InitSplashTask accepts
	 * only plugins whose name has an entry here.
	 */
	public static HashMap iconMap = null;
	public static HashMap versionMap = null;
	protected ProgressDialog progressDialog;
	PackageManager packageManager = null;
	String xmlContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The StrictMode policies only log violations, so disk or network use on the main thread
		// is reported without stopping the app.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().build());

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		
		// 检测网络是否可用
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
        // When there is no active network, it counts as unavailable.
        boolean isNetConnected         = (activeInfo != null) ? activeInfo.isAvailable() : false;
        if (isNetConnected) {
            // 网络可用，执行启动代码
        	AppConfig.networkState = 1;
            // The statistics post runs only when a network is available; startup continues either
            // way.
            new StatisticsTask(this).execute();
        } else {
            // 网络不可用，提示用户
        	AppConfig.networkState = 0;
        	Toast.makeText(this, "网络不可用，请检查网络！", Toast.LENGTH_LONG).show();
        }

		progressDialog = ProgressDialog.show(this, "", "加载中...",
				true);
		
		//使用系统默认图标组件-----------
		pluginList = new ArrayList();
		
		// Nine default entries come from resources, and the add-app entry follows at index 9; this
		// order matters because plugins are inserted at that index.
		AppInfo tmpApp1 = new AppInfo();
		tmpApp1.icon = getResources().getDrawable(R.drawable.summary);
		tmpApp1.name = getResources().getString(R.string.summary);
		pluginList.add(tmpApp1);

		AppInfo tmpApp2 = new AppInfo();
		tmpApp2.icon = getResources().getDrawable(R.drawable.traffic);
		tmpApp2.name = getResources().getString(R.string.traffic);
		pluginList.add(tmpApp2);

		AppInfo tmpApp3 = new AppInfo();
		tmpApp3.icon = getResources().getDrawable(R.drawable.map);
		tmpApp3.name = getResources().getString(R.string.map);
		pluginList.add(tmpApp3);

		AppInfo tmpApp4 = new AppInfo();
		tmpApp4.icon = getResources().getDrawable(R.drawable.borrow);
		tmpApp4.name = getResources().getString(R.string.borrow);
		pluginList.add(tmpApp4);

		AppInfo tmpApp5 = new AppInfo();
		tmpApp5.icon = getResources().getDrawable(R.drawable.shoujibao);
		tmpApp5.name = getResources().getString(R.string.shoujibao);
		pluginList.add(tmpApp5);

		AppInfo tmpApp6 = new AppInfo();
		tmpApp6.icon = getResources().getDrawable(R.drawable.card);
		tmpApp6.name = getResources().getString(R.string.card);
		pluginList.add(tmpApp6);

		AppInfo tmpApp7 = new AppInfo();
		tmpApp7.icon = getResources().getDrawable(R.drawable.pay);
		tmpApp7.name = getResources().getString(R.string.pay);
		pluginList.add(tmpApp7);

		AppInfo tmpApp8 = new AppInfo();
		tmpApp8.icon = getResources().getDrawable(R.drawable.grade);
		tmpApp8.name = getResources().getString(R.string.grade);
		pluginList.add(tmpApp8);

		AppInfo tmpApp9 = new AppInfo();
		tmpApp9.icon = getResources().getDrawable(R.drawable.timetable);
		tmpApp9.name = getResources().getString(R.string.timetable);
		pluginList.add(tmpApp9);

		AppInfo tmpApp10 = new AppInfo();
		tmpApp10.icon = getResources().getDrawable(R.drawable.add_plug);
		tmpApp10.name = "添加应用";
		pluginList.add(tmpApp10);
		
		// Starts the task chain; the list must already hold its ten entries because InitSplashTask
		// inserts at index 9.
		new LoadPluginListTask(this).execute();
	}
}
