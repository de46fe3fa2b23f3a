/*
 * Fetches the next news page on a worker thread and posts the result to the activity's handler.
 * The UI-thread part appends the rows, refreshes the adapter, restores the button text and closes
 * the spinner opened by NewsRefreshListener.
 */
package com.valsarel.index;

import android.app.ProgressDialog;

import com.valsarel.KeyValuePair;
import com.valsarel.utils.ArticleListParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class NewsRefreshRunnable implements Runnable {

    NewsRefreshRunnable(NewsRefreshListener newsRefreshListener, ProgressDialog progressDialog) {
        this.listener = newsRefreshListener;
        this.dialog = progressDialog;
    }

    final NewsRefreshListener listener;
    private final ProgressDialog dialog;
    /**
     * Buffers converted rows on the worker thread, so newsList.newsList is only changed on the UI
     * thread.
     */
    private final List rows = new ArrayList();
    /**
     * Set on any exception and read later in the posted runnable.
     */
    private boolean failed;

    @Override
    public final void run() {
        try {
            // The page number is appended to the base path as text: page 3 adds "3" to the end of
            // path.
            listener.newsList.pagePath = listener.newsList.path + listener.newsList.page;
            InputStream inputStream = LoginChecker.fetchUrl(listener.newsList.pagePath);
            listener.newsList.newsRows = ArticleListParser.parseArticleList(inputStream);
            // Incremented only after a successful parse, so after a failure the next click asks
            // for the same page again.
            listener.newsList.page++;

            for (Iterator iterator = listener.newsList.newsRows.iterator(); iterator.hasNext();) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                HashMap hashmap = new HashMap();
                hashmap.put("title", entry.getKey());
                hashmap.put("articleid", entry.getValue());
                rows.add(hashmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        // 在后台线程中读取下一页，再把结果交给界面的handler
        listener.newsList.handler.post(new Runnable() {
            @Override
            public void run() {
                // The remaining steps still run after a failure, so the button label and spinner
                // are always reset. rows is then usually empty, and nothing is added.
                if (failed)
                    NewsList.showRequestFailedDialog(listener.newsList);
                listener.newsList.newsList.addAll(rows);
                listener.newsList.adapter.notifyDataSetChanged();
                listener.newsList.newsListView.setAdapter(listener.newsList.adapter);
                listener.newsList.moreButton.setText("查看更多");
                dialog.cancel();
            }
        });
    }
}
