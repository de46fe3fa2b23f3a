/*
 * Opens a tapped news row in Shoujibao, sending the list title and the row's articleid in the
 * intent.
 */
package com.valsarel.index;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 新闻列表的点击监听器
 * 
 */

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
	

	NewsItemClickListener(NewsList newsList) {
		this.newsList = newsList;
	}

	final NewsList newsList;

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Only the "手机报" list opens articles. Positions at or past newsList.size() fall on rows
		// beyond the data (for example position 20 in a 20-item list), so they are ignored and
		// never index past the end of the list.
		if (newsList.title.equals("手机报") && i < newsList.newsList.size()){// 最后一行是"查看更多"
			String articleId = (String) ((Map) newsList.newsList.get(i)).get("articleid");
			Intent intent = new Intent();
			intent.putExtra("activitytitle", newsList.title);
			intent.putExtra("articleid", articleId);
			intent.setClass(newsList, Shoujibao.class);
			newsList.startActivity(intent);
		}
		
	}
}
