/*
 * Routes taps on the main grid of the index screen. Positions 0 to 8 open fixed screens: three
 * need no login, one opens the news list, and the rest require loginState 1, some also refusing
 * userType 2. Any higher position is a plugin taken from Index.plugins at the same index. When
 * fewer than 13 plugins exist, the last slot opens the plugin list instead. Otherwise the plugin
 * must pass Index.checkPluginAccess and the restriction arrays chosen by userType before its
 * MainActivity is launched in a new task, with the user id attached.
 */
package com.valsarel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valsarel.index.BaiduMap;
import com.valsarel.index.BorrowInfo;
import com.valsarel.index.CardInfo;
import com.valsarel.index.Kebiao;
import com.valsarel.index.NewsList;
import com.valsarel.index.PayInfo;
import com.valsarel.index.SchoolProfile;
import com.valsarel.index.StudentScore;
import com.valsarel.index.TrafficInformation;
import com.valsarel.plugin.AppInfo;
import com.valsarel.plugin.PlugingListActivity;

final class IndexItemClickListener implements AdapterView.OnItemClickListener {
	final Index indexActivity;

	IndexItemClickListener(Index activity) {
		indexActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Each branch builds an explicit Intent to one activity of this app and starts it from the
		// index activity.
		if(position == 0 ) {// 校园简介
			Intent intent = new Intent();
			intent.setClass(indexActivity, SchoolProfile.class);
	        indexActivity.startActivity(intent);
		} else if(position == 1) {// 交通信息
			Intent intent = new Intent();
			intent.setClass(indexActivity, TrafficInformation.class);
	        indexActivity.startActivity(intent);
		} else if(position == 2) {// 交通地图
			Intent intent = new Intent();
			intent.setClass(indexActivity, BaiduMap.class);
	        indexActivity.startActivity(intent);
		} else if(position == 3) {// 图书信息
			// When logged out, a toast is shown and Login opens. The following check reads
			// loginState again, and nothing in this method changes it, so at most one of the two
			// blocks runs per tap.
			if(AppConfig.loginState == 0) {
				Toast.makeText(indexActivity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(indexActivity,Login.class);
    			indexActivity.startActivity(intent);
			}
			if(AppConfig.loginState == 1) {
				Intent intent = new Intent();
				// The target activity receives a URL whose query ends in "UsrID=" with no value
				// appended here.
				intent.putExtra("path", AppConfig.serverAddress + "/oracle_borrow.php?UsrID=");		
				intent.setClass(indexActivity,BorrowInfo.class);
		        indexActivity.startActivity(intent);
			}
		} else if(position == 4) {// 新闻信息
			Intent intent = new Intent();
			intent.putExtra("activitytitle", "手机报");
			intent.putExtra("path", AppConfig.serverAddress + "/cyez_list.php?page=");
			intent.putExtra("articlepath", "");
			intent.setClass(indexActivity,NewsList.class);
	        indexActivity.startActivity(intent);
		} else if(position == 5) {// 一卡通
			if(AppConfig.loginState == 0) {
				Toast.makeText(indexActivity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(indexActivity,Login.class);
    			indexActivity.startActivity(intent);
			}
			if(AppConfig.loginState == 1) {
				Intent intent = new Intent();
				intent.putExtra("path", AppConfig.serverAddress + "/oracle_card.php?UsrID=");		
				intent.setClass(indexActivity,CardInfo.class);
		        indexActivity.startActivity(intent);
			}
		} else if(position == 6) {// 缴费
			if(AppConfig.loginState == 0) {
				Toast.makeText(indexActivity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(indexActivity,Login.class);
    			indexActivity.startActivity(intent);
			}
			if(AppConfig.loginState == 1) {
				// userType 2 gets a toast instead of the screen; every other type, including 0, is
				// let through once logged in.
				if(AppConfig.userType != 2) {
					Intent intent = new Intent();
					intent.putExtra("path", AppConfig.serverAddress + "/oracle_payment.php?UsrID=");		
					intent.setClass(indexActivity,PayInfo.class);
			        indexActivity.startActivity(intent);
				} else {
					Toast.makeText(Index.appContext, "对不起，您没有权限使用该功能！", Toast.LENGTH_SHORT).show();
				}
			}
		} else if(position == 7) {// 成绩查询
			if(AppConfig.loginState == 0) {
				Toast.makeText(indexActivity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(indexActivity,Login.class);
    			indexActivity.startActivity(intent);
			}
			if(AppConfig.loginState == 1) {
				if(AppConfig.userType != 2) {
					Intent intent = new Intent();
					intent.putExtra("path", AppConfig.serverAddress + "/oracle_score.php?UsrID=");		
					intent.setClass(indexActivity,StudentScore.class);
			        indexActivity.startActivity(intent);
				} else {
					Toast.makeText(Index.appContext, "对不起，您没有权限使用该功能！", Toast.LENGTH_SHORT).show();
				}
			}
		} else if(position == 8) {// 我的课表
			if(AppConfig.loginState == 0) {
				Toast.makeText(indexActivity, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(indexActivity,Login.class);
    			indexActivity.startActivity(intent);
			}
			if(AppConfig.loginState == 1) {
				if(AppConfig.userType != 2) {
					Intent intent = new Intent(indexActivity,Kebiao.class);
			        indexActivity.startActivity(intent);
				} else {
					Toast.makeText(Index.appContext, "对不起，您没有权限使用该功能！", Toast.LENGTH_SHORT).show();
				}
			}
        } else {// 应用插件
        	
        	// With 12 or fewer plugins, all of them fit on the first grid, and the last entry acts
        	// as the button that opens the plugin list. For example, with size 10, tapping
        	// position 9 opens the list.
        	if (position == (Index.plugins.size() - 1)&& Index.plugins.size() < 13) {
    			Intent intent = new Intent();
    			intent.setClass(indexActivity, PlugingListActivity.class);
    	        indexActivity.startActivity(intent);
			} else if(position == 0 || position == 1 || position == 2 || 
					  position == 3 || position == 4 || position == 5 ||
					  position == 6 || position == 7 || position == 8 ||
					  (position == (Index.plugins.size() - 1)&& Index.plugins.size() < 13)){
				
			} else {
				
				// The launch target is derived from the package name, so a plugin with package
				// "a.b" must provide the activity "a.b.MainActivity".
				String className = ((AppInfo)Index.plugins.get(position)).packageName.toString() + ".MainActivity";

				boolean hasAccess = Index.checkPluginAccess(position);
				boolean allow = true;
				
				// A failed access check returns silently, with no toast, unlike a refusal from the
				// restriction arrays below.
				if (!hasAccess)
					return;
			
	
				// Type 1 checks array A, then checks array C only if still allowed and the first
				// two characters of userId equal prefixDay. Type 2 checks array B. Any other type
				// skips the arrays. userId must be non-null and at least two characters long for
				// the type-1 branch.
				switch(AppConfig.userType) {
					case 1:{
						// 限制列表A 和 限制列表C
						for(int i=0;i<AppConfig.restrictedPluginsA.length;i++) {
							// The match uses exact, case-sensitive equality on the plugin's
							// display name, not its package name.
							if(((AppInfo)Index.plugins.get(position)).name.equals(AppConfig.restrictedPluginsA[i])) {
								allow = false;
								break;
							}
						}
						
						if(allow) {
							// 用户名（userId）前两位等于 prefixDay 时再检查限制列表C
							if(AppConfig.userId.substring(0, 2).equals(AppConfig.prefixDay)) {
								for(int i=0;i<AppConfig.restrictedPluginsC.length;i++) {
									if(((AppInfo)Index.plugins.get(position)).name.equals(AppConfig.restrictedPluginsC[i])) {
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
							if(((AppInfo)Index.plugins.get(position)).name.equals(AppConfig.restrictedPluginsB[i])) {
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
					intent.setClassName(((AppInfo)Index.plugins.get(position)).packageName, className);
				    intent.putExtra("User_ID", AppConfig.userId);
				    intent.putExtra("", AppConfig.termStartDate);
				    // The flag starts the plugin activity in a new task, since it belongs to
				    // another package.
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
				    indexActivity.startActivity(intent);
				} else {
					Toast.makeText(Index.appContext, "对不起，您没有权限使用该功能！", Toast.LENGTH_SHORT).show();
				}
			}

        }
	}
}
