package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.valsarel.ContactCard;
import com.valsarel.utils.CourseParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CardLoadTask extends
		AsyncTask<Object, Integer, List<ContactCard>> {
	final CardInfo cardInfo;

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
		}
		return cardInfo.cardRows;
	}

	@Override
	protected final List<ContactCard> doInBackground(Object... params) {
		return loadCardRecords();
	}

	@Override
	protected final void onPostExecute(List<ContactCard> result) {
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
