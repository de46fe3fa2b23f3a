/*
 * Fetches the first page of card transactions at cardInfo.nextPageUrl in the background, parses it
 * into ContactCard rows, and turns each row into a map in cardRecords for the list adapter. Parsed
 * rows pass through the shared cardInfo.cardRows field. onPreExecute opens the progress dialog
 * that each onPostExecute branch dismisses.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valsarel.ContactCard;
import com.valsarel.utils.CourseParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class CardLoadTask extends
		AsyncTask<Object, Integer, List<ContactCard>> {
	final CardInfo cardInfo;
	/**
	 * True only for exceptions other than JSONException, such as an IOException from the fetch; a
	 * JSONException leaves it false.
	 */
	private boolean failed;

	CardLoadTask(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	private List<ContactCard> loadCardRecords() {// 读取交易详情
		try {
			InputStream cardStream = LoginChecker
					.fetchUrl(cardInfo.nextPageUrl);
			cardInfo.cardRows = CourseParser.parseCourseItems(cardStream);
		} catch (Exception e) {
			e.printStackTrace();
			// 没有交易记录时服务器返回空页面，解析失败不算请求失败
			failed = !(e instanceof JSONException);
		}
		return cardInfo.cardRows;
	}

	@Override
	protected final List<ContactCard> doInBackground(Object... params) {
		return loadCardRecords();
	}

	@Override
	protected final void onPostExecute(List<ContactCard> result) {
		// This checks cardRows, not result. When cardRows is null and failed is false, as after an
		// empty page, showTransactionDialog(null) runs instead of the toast.
		if (cardInfo.cardRows != null) {
			for (ContactCard temp : cardInfo.cardRows) {
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("jyls", temp.getName());
				tempMap.put("xm", temp.getPhone());
				tempMap.put("fssj", temp.getEmail());
				tempMap.put("lx", temp.getAddress());
				tempMap.put("je", temp.getQq());
				tempMap.put("ye", temp.getCompany());
				tempMap.put("sh", temp.getJob());
				tempMap.put("sb", temp.getRemark());
				cardInfo.cardRecords.add(tempMap);
			}
			cardInfo.progressDialog.dismiss();
			cardInfo.cardListView.setAdapter(cardInfo.adapter);
		} else if (failed) {
			Toast.makeText(cardInfo, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			cardInfo.progressDialog.dismiss();
		} else {
			cardInfo.showTransactionDialog(null);
			cardInfo.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		cardInfo.progressDialog = ProgressDialog.show(cardInfo, "", "加载中...",
				true);
	}

}
