/*
 * Background task that marks plugins with a newer available version, then builds the index screen.
 * It compares each plugin's version with SplashActivity.versionMap by name and adds outdated names
 * to Index.whitelist, which the grid adapters use to show the update badge. A progress dialog
 * spans the work.
 */
package com.valsarel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valsarel.plugin.AppInfo;

import java.util.Iterator;
import java.util.Map;

final class PluginLoadTask extends AsyncTask {
	  final Index indexActivity;
	  
	  PluginLoadTask(Index activity) {
	    this.indexActivity = activity;
	  }
	  
	  // 记录有新版本的插件
	  @Override
	  protected final Object doInBackground(Object... params) {
		  // A null or empty version map skips the check, so no badge is shown.
		  if ((SplashActivity.versionMap == null) || (SplashActivity.versionMap.isEmpty())) {
			    return null;
		  } else {
			    Map versions = SplashActivity.versionMap;
			    Iterator iterator = Index.plugins.iterator();
			    while (iterator.hasNext()) {
			      AppInfo plugin = (AppInfo) iterator.next();
			      String name = plugin.name;
			      // Both versions are parsed as integers, so they must be numeric. An installed
			      // "3" against an available "5" adds the name, while an empty installed version
			      // is skipped.
			      if ((versions.get(name) != null) && (!plugin.version.equals("")) && (Integer.parseInt(plugin.version) < Integer.parseInt((String) versions.get(name)))) {
			    	  Index.whitelist.add(name);
			      }
			    }
			    return null;
		  }  
	  }
	  
	  @Override
	  protected final void onPostExecute(Object result) {
	    // Grids are built only after the whitelist is filled, so their badges reflect this scan.
	    this.indexActivity.progressDialog.dismiss();
	    this.indexActivity.initViews();
	    this.indexActivity.initGrids();
	  }
	  
	  @Override
	  protected final void onPreExecute() {
	    // Assigns the dialog that onPostExecute dismisses, so this must run first.
	    this.indexActivity.progressDialog = ProgressDialog.show(this.indexActivity, "", "", true);
	  }
}
