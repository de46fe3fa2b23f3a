/*
 * Clicking "more" shows a spinner, relabels the button, and starts NewsRefreshRunnable on a new
 * thread with that dialog so the runnable can close it when done.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.view.View;

final class NewsRefreshListener implements View.OnClickListener {
    NewsRefreshListener(NewsList newsList) {
        this.newsList = newsList;
    }

    final NewsList newsList;

    @Override
    public final void onClick(View view) {
        ProgressDialog progressDialog = ProgressDialog.show(newsList, "", "加载中...", true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        newsList.moreButton.setText("加载中...");
        new Thread(new NewsRefreshRunnable(this, progressDialog)).start();
    }
}
