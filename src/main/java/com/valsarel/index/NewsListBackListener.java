/*
 * Clicking the back view finishes the NewsList activity.
 */
package com.valsarel.index;

import android.view.View;

final class NewsListBackListener implements View.OnClickListener {
	final NewsList newsList;

	NewsListBackListener(NewsList newsList) {
		this.newsList = newsList;
	}

	@Override
	public final void onClick(View view) {
		newsList.finish();
	}
}
