/*
 * Routes taps on the overflow grid, which shows plugins beyond the first twelve. Overflow position
 * p stands for Index.plugins index p + 12. If that index is the last entry, the tap opens the
 * plugin list. Otherwise the plugin passes through the same access check and userType restriction
 * arrays as on the main grid before its MainActivity is launched.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valsarel.plugin.AppInfo;
import com.valsarel.plugin.PlugingListActivity;

final class IndexOverflowClickListener implements AdapterView.OnItemClickListener {
	final Index indexActivity;

	IndexOverflowClickListener(Index activity) {
		indexActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Offset example: with 15 plugins, overflow position 2 maps to index 14, the last entry,
		// so it opens the plugin list.
		if ((position + 12) == (Index.plugins.size() - 1)) {
			Intent intent = new Intent();
			intent.setClass(indexActivity, PlugingListActivity.class);
	        indexActivity.startActivity(intent);
		} else {
			String className = ((AppInfo)Index.plugins.get(position + 12)).packageName.toString() + ".MainActivity";

			// When this check fails, nothing happens and no message is shown.
			boolean hasAccess = Index.checkPluginAccess(position + 12);
			
			if (hasAccess) {
				boolean allow = true;
				// Type 1 checks A, then C when the first two characters of userId equal prefixDay;
				// type 2 checks B; others are unrestricted. The type-1 path needs userId non-null
				// and at least two characters long.
				switch(AppConfig.userType) {
					case 1:{
						// 限制列表A 和 限制列表C
						for(int i=0;i<AppConfig.restrictedPluginsA.length;i++) {
							if(((AppInfo)Index.plugins.get(position + 12)).name.equals(AppConfig.restrictedPluginsA[i])) {
								allow = false;
								break;
							}
						}
						
						if(allow) {
							// 用户名（userId）前两位等于 prefixDay 时再检查限制列表C
							if(AppConfig.userId.substring(0, 2).equals(AppConfig.prefixDay)) {
								for(int i=0;i<AppConfig.restrictedPluginsC.length;i++) {
									if(((AppInfo)Index.plugins.get(position + 12)).name.equals(AppConfig.restrictedPluginsC[i])) {
										allow = false;
										break;
									}
								}
							}
						}
						break;
					}
					case 2:{
						// 限制列表B
						for(int i=0;i<AppConfig.restrictedPluginsB.length;i++) {
							if(((AppInfo)Index.plugins.get(position + 12)).name.equals(AppConfig.restrictedPluginsB[i])) {
								allow = false;
								break;
							}
						}
						break;
					}
					default:
						break;
				}
				if(allow) {
					Intent intent = new Intent();
					// The explicit component is the plugin's package plus the ".MainActivity"
					// suffix built above.
					intent.setClassName(((AppInfo)Index.plugins.get(position + 12)).packageName, className);
				    intent.putExtra("User_ID", AppConfig.userId);
				    intent.putExtra("", AppConfig.termStartDate);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
				    indexActivity.startActivity(intent);
				} else {
					Toast.makeText(Index.appContext, "对不起，您没有权限使用该功能！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
