/*
 * Loads the next page of card transactions on a worker thread and posts the merge back through
 * cardInfo.handler. Rows are collected in a local list and appended to cardRecords only inside the
 * posted Runnable. That Runnable then refreshes the adapter, restores the button label and cancels
 * the dialog.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.valsarel.ContactCard;
import com.valsarel.utils.CourseParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class CardMoreRunnable implements Runnable {
	
	final CardMoreClickListener	listener;
	private final ProgressDialog		progressDialog;
	/**
	 * Holds only this page's rows; if an exception stops parsing before the loop, the list stays
	 * empty and the post appends nothing.
	 */
	private final List<Map<String, String>>	rows	= new ArrayList<Map<String, String>>();
	private boolean	failed;
	
	CardMoreRunnable(CardMoreClickListener listener, ProgressDialog progressDialog) {
		this.listener = listener;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run() {
		try {
			// The URL is baseUrl with the page number appended as text, so page 3 gives baseUrl +
			// "3".
			listener.cardInfo.nextPageUrl = listener.cardInfo.baseUrl
					+ listener.cardInfo.page;
			InputStream cardStream = LoginChecker
					.fetchUrl(listener.cardInfo.nextPageUrl);
			listener.cardInfo.cardRows = CourseParser
					.parseCourseItems(cardStream);
			// page advances only after the parse returns, so a failed fetch asks for the same page
			// on the next click.
			listener.cardInfo.page++;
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
				rows.add(tempMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 最后一页之后服务器返回空页面，解析失败不算请求失败
			failed = !(e instanceof JSONException);
		}
		// 在后台线程中读取下一页，再把结果交给界面的handler
		listener.cardInfo.handler.post(new Runnable() {
			@Override
			public void run() {
				if (failed)
					Toast.makeText(listener.cardInfo, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				listener.cardInfo.cardRecords.addAll(rows);
				listener.cardInfo.adapter.notifyDataSetChanged();
				listener.cardInfo.cardListView.setAdapter(listener.cardInfo.adapter);
				listener.cardInfo.moreButton.setText("查看更多");
				progressDialog.cancel();
			}
		});
	}
	
}
