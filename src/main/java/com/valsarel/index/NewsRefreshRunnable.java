package com.valsarel.index;

import android.app.ProgressDialog;

import com.valsarel.KeyValuePair;
import com.valsarel.utils.ArticleListParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

final class NewsRefreshRunnable implements Runnable {

    NewsRefreshRunnable(NewsRefreshListener newsRefreshListener, ProgressDialog progressDialog) {
        this.listener = newsRefreshListener;
        this.dialog = progressDialog;
    }

    final NewsRefreshListener listener;
    private final ProgressDialog dialog;

    @Override
    public final void run() {
        try {
            listener.newsList.pagePath = (new StringBuilder(String.valueOf(listener.newsList.path))).append(listener.newsList.page++).toString();
            InputStream inputStream = LoginChecker.fetchUrl(listener.newsList.pagePath);
            listener.newsList.newsRows = ArticleListParser.parseArticleList(inputStream);
            KeyValuePair entry;
            HashMap hashmap;

            for (Iterator iterator = listener.newsList.newsRows.iterator(); iterator.hasNext();
                 listener.newsList.newsList.add(hashmap)) {
                entry = (KeyValuePair) iterator.next();
                hashmap = new HashMap();
                hashmap.put("title", entry.getKey());
                hashmap.put("articleid", entry.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.newsList.adapter.notifyDataSetChanged();
        listener.newsList.newsListView.setAdapter(listener.newsList.adapter);
        listener.newsList.moreButton.setText("查看更多");
        dialog.cancel();
    }
}
