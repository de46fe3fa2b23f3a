package com.valsarel.index;

import android.app.ProgressDialog;

import com.valsarel.ContactCard;
import com.valsarel.utils.CourseParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class CardMoreRunnable implements Runnable {
	
	final CardMoreClickListener	listener;
	private final ProgressDialog		progressDialog;
	
	CardMoreRunnable(CardMoreClickListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		try {
			listener.cardInfo.nextPageUrl = listener.cardInfo.baseUrl
					+ listener.cardInfo.page++;
			InputStream cardStream = LoginChecker
					.fetchUrl(listener.cardInfo.nextPageUrl);
			listener.cardInfo.cardRows = CourseParser
					.parseCourseItems(cardStream);
			for (ContactCard temp : listener.cardInfo.cardRows) {
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("jyls", temp.getName());
				tempMap.put("xm", temp.getPhone());
				tempMap.put("fssj", temp.getEmail());
				tempMap.put("lx", temp.getAddress());
				tempMap.put("je", temp.getQq());
				tempMap.put("ye", temp.getCompany());
				tempMap.put("sh", temp.getJob());
				tempMap.put("sb", temp.getRemark());
				listener.cardInfo.cardRecords.add(tempMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener.cardInfo.adapter.notifyDataSetChanged();
		listener.cardInfo.cardListView.setAdapter(listener.cardInfo.adapter);
		listener.cardInfo.moreButton.setText("查看更多");
		progressDialog.cancel();
	}
	
}
