package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;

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

	private List loadScores() {
		try {
			InputStream inputStream = LoginChecker.fetchUrl(score.url);
			List resultList = new ArrayList();
			JSONArray navArray = new JSONArray(new String(ArticleParser.readBytes(inputStream)));
			for (int i = 0; i < navArray.length(); i++) {
				AccountCredentials navItem = new AccountCredentials();
				JSONObject navDetail = navArray.getJSONObject(i);
				navItem.setAccount(navDetail.getString("kcmc"));
				navItem.setPassword(navDetail.getString("cj"));
				navItem.setToken(navDetail.getString("xzmc"));
				resultList.add(navItem);
			}
			score.scores = resultList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return score.scores;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return loadScores();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		if (score.scores != null) {
			for (Iterator iterator = score.scores.iterator(); iterator.hasNext();) {
				AccountCredentials navItem = (AccountCredentials) iterator.next();
				HashMap infoItem = new HashMap();
				infoItem.put("kcmc", navItem.getAccount());
				infoItem.put("cj", navItem.getPassword());
				infoItem.put("xzmc", navItem.getToken());
				score.items.add(infoItem);
			}
			score.progressDialog.dismiss();
			score.scoreList.setAdapter(score.adapter);
		} else {
			StudentScore.showNoPermissionDialog(score);
			score.progressDialog.dismiss();
		}
		super.onPostExecute(list);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		score.progressDialog = ProgressDialog.show(score, "", "加载中...", true);
	}

}
