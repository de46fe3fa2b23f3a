/*
 * Second splash step, started by LoadPluginListTask. It scans the plugin directory for APK
 * archives, turns each one with a valid label and a known icon into an AppInfo in the shared
 * pluginList, and installs it. After that it opens Login. It reads activity.iconMap, so it must
 * run after that map has been filled.
 */
package com.valsarel;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.valsarel.plugin.AppInfo;
import com.valsarel.plugin.TheApplication;

import java.io.File;

final class InitSplashTask extends AsyncTask<String, Integer, String>{
	final SplashActivity activity;
	public InitSplashTask(SplashActivity activity){
		this.activity = activity;
	}
	

	private String initialize() {
			
		activity.packageManager = activity.getPackageManager();
		File file = new File(AppConfig.pluginDirectory);
		if (!file.exists()) {
			// Creating the directory first means listFiles normally returns an array; a null
			// result is still handled below.
			file.mkdirs();
		}
		File[] files = file.listFiles();
		if (files != null && files.length != 0) {
			for (int i = 0; i < files.length; i++) {
				System.out.println("文件个数为:" + files.length + "               i==" + i);
				PackageInfo packageInfo = activity.packageManager.getPackageArchiveInfo(files[i].getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					ApplicationInfo appInfo = packageInfo.applicationInfo;
					// Pointing both source paths at the archive lets loadLabel read the label from
					// a file that is not installed.
					appInfo.sourceDir = files[i].getAbsolutePath();
					appInfo.publicSourceDir = files[i].getAbsolutePath();
					AppInfo tmpApp = new AppInfo();

					// 标签格式：名称-英文名-版本
					String label = appInfo.loadLabel(activity.packageManager).toString();
					// A label needs at least two dashes. For example, "Map-map-1.0" gives name
					// "Map", englishName "map" and version "1.0". A label with one dash or none
					// makes indexOf equal lastIndexOf, so it is skipped.
					if (label.indexOf("-") == label.lastIndexOf("-"))
						continue;
					tmpApp.name = label.substring(0, label.indexOf("-"));
					tmpApp.englishName = label.substring(label.indexOf("-")+1, label.lastIndexOf("-"));
					tmpApp.version = label.substring(label.lastIndexOf("-")+1, label.length());
					tmpApp.icon = (Drawable) activity.iconMap.get(tmpApp.name);
					tmpApp.packageName = packageInfo.packageName.toString();

					// A plugin is listed only when iconMap has an entry for its name and its
					// package name is not empty.
					if (tmpApp.icon != null && !tmpApp.packageName.equals(""))
					
					{
						// Inserted at index 9, in front of the tenth default entry that
						// SplashActivity adds last, so that entry stays at the end.
						activity.pluginList.add(9, tmpApp);
						
						new TheApplication().installPlugin(AppConfig.pluginDirectory + tmpApp.englishName+".apk");
					}
				}
			}
		} else {
			System.out.println("停止1s");
			
			try {
				// When there are no plugin files, the task waits one second before onPostExecute
				// moves on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

	
	@Override
	protected String doInBackground(String... arg0) {
		return initialize();
	}

	@Override
	protected void onPostExecute(String result) {
		// 跳转到登录页面
		Intent intent = new Intent(activity, Login.class);
		// Opens Login and finishes the splash activity, then dismisses the progress dialog held on
		// the activity.
		activity.startActivity(intent);
		activity.finish();
		activity.progressDialog.dismiss();
	}

}
