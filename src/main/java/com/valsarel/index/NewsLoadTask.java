/*
 * Loads one page of articles off the UI thread. onPreExecute shows a spinner, doInBackground
 * fetches newsList.pagePath and parses it into newsList.newsRows, and onPostExecute turns each
 * KeyValuePair into a title/articleid map in newsList.newsList, then attaches the adapter or shows
 * the failure dialog.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valsarel.KeyValuePair;
import com.valsarel.utils.ArticleListParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class NewsLoadTask extends AsyncTask {

	NewsLoadTask(NewsList newsList) {
		this.newsList = newsList;
	}

	final NewsList newsList;

	/**
	 * Returns the newsRows field rather than a local, so after an exception the caller gets
	 * whatever the field held before, which is null on a first load.
	 */
	private List loadNews() {
		try {
			InputStream inputStream = LoginChecker.fetchUrl(newsList.pagePath);
			System.out.println("shoujibaoinputStream="+inputStream);
			newsList.newsRows = ArticleListParser.parseArticleList(inputStream);
			System.out.println("shoujibao="+newsList.newsRows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList.newsRows;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadNews();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List rows = (List) result;
		super.onPostExecute(rows);
		// A null result means the fetch or parse failed and no earlier rows were stored.
		if (rows != null) {
			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
				KeyValuePair entry = (KeyValuePair) iterator.next();
				HashMap hashmap = new HashMap();
				hashmap.put("title", entry.getKey());
				hashmap.put("articleid", entry.getValue());
				newsList.newsList.add(hashmap);
			}
			newsList.progressDialog.dismiss();
			newsList.newsListView.setAdapter(newsList.adapter);
		} else {
			NewsList.showRequestFailedDialog(newsList);
			newsList.progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is stored on the activity so onPostExecute can dismiss it on either branch.
		newsList.progressDialog = ProgressDialog.show(newsList, "", "加载中...", true);
	}
}
