/*
 * Opens BaiduMapListView with the current walking route's steps, time and distance when route data
 * is present. Otherwise it shows a toast asking the user to retry later.
 */
package com.valsarel.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

final class ListButtonListener implements View.OnClickListener {
	final BaiduMap map;
	
	ListButtonListener(BaiduMap map){
		this.map = map;
	}
	public void onClick(View v) {
		// A route counts as ready only when steps exist and both time and distance are non-zero.
		// Time and distance travel in a nested Bundle under "map".
		if(map.routeSteps != null && map.routeTime != 0 && map.routeDistance != 0){
			Intent tomapList = new Intent(map,BaiduMapListView.class);
			Bundle tmpBundle = new Bundle();
			tmpBundle.putInt("time", map.routeTime);
			tmpBundle.putInt("distance", map.routeDistance);
			tomapList.putExtra("map", tmpBundle);
			tomapList.putExtra("listvalues", map.routeSteps);
			map.startActivity(tomapList);
		}else{
			Toast.makeText(map.getApplication(),
					"无法得到相关数据，请稍后重试",
					Toast.LENGTH_SHORT).show();
		}

	}
}
