/*
 * Fetches score.url off the UI thread and parses a JSON array of score records into
 * AccountCredentials objects in score.scores. onPostExecute copies them into score.items and
 * attaches the adapter. It shows a toast after an exception, or showNoPermissionDialog when the
 * server page was empty. Every branch dismisses the progress dialog that onPreExecute stores.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valsarel.AccountCredentials;
import com.valsarel.utils.LoginChecker;
import com.valsarel.utils.ArticleParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取学生成绩
 * @ClassName: StudentScoreLoadTask
 */

final class StudentScoreLoadTask extends AsyncTask {

	StudentScoreLoadTask(StudentScore studentScore) {
		this.score = studentScore;
	}

	final StudentScore score;
	/**
	 * Set only by an exception. An empty reply returns null without it, which onPostExecute reads
	 * as no permission.
	 */
	private boolean failed;

	private List loadScores() {
		try {
			InputStream inputStream = LoginChecker.fetchUrl(score.url);
			List resultList = new ArrayList();
			// Reads the whole response into one String using the platform default charset.
			String json = new String(ArticleParser.readBytes(inputStream));
			if (json.length() == 0)// 没有成绩时服务器返回空页面
				return null;
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				// Uses AccountCredentials only as a three-string holder: kcmc goes in account, cj
				// in password and xzmc in token. onPostExecute reads them back in the same
				// pairing.
				AccountCredentials scoreItem = new AccountCredentials();
				JSONObject row = jsonArray.getJSONObject(i);
				scoreItem.setAccount(row.getString("kcmc"));
				scoreItem.setPassword(row.getString("cj"));
				scoreItem.setToken(row.getString("xzmc"));
				resultList.add(scoreItem);
			}
			// Assigned only after every row parses, so a failed row leaves any earlier list in
			// place.
			score.scores = resultList;
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return score.scores;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadScores();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Checks the field, not result, so a list kept from an earlier run is shown again even if
		// this request failed.
		if (score.scores != null) {
			for (Iterator iterator = score.scores.iterator(); iterator.hasNext();) {
				AccountCredentials scoreItem = (AccountCredentials) iterator.next();
				HashMap infoItem = new HashMap();
				infoItem.put("kcmc", scoreItem.getAccount());
				infoItem.put("cj", scoreItem.getPassword());
				infoItem.put("xzmc", scoreItem.getToken());
				score.items.add(infoItem);
			}
			score.progressDialog.dismiss();
			score.scoreList.setAdapter(score.adapter);
		} else if (failed) {
			Toast.makeText(score, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			score.progressDialog.dismiss();
		} else {
			StudentScore.showNoPermissionDialog(score);
			score.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		score.progressDialog = ProgressDialog.show(score, "", "加载中...", true);
	}

}
