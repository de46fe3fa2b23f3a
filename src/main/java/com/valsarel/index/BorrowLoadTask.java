/*
 * Downloads the borrow records from borrowInfo.url off the UI thread, parses the JSON array into
 * MessageInfo objects and fills BorrowInfo's lists. onPreExecute opens the progress dialog that
 * every branch of onPostExecute dismisses. Results reach the screen through shared BorrowInfo
 * fields, not through the task's return value: borrowList holds the parsed records and borrowInfos
 * gets one map per record for the adapter.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valsarel.MessageInfo;
import com.valsarel.utils.ArticleParser;
import com.valsarel.utils.LoginChecker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class BorrowLoadTask extends
		AsyncTask<Object, Integer, List<MessageInfo>> {
	
	final BorrowInfo borrowInfo;
	/**
	 * Set only when fetching or parsing throws, so onPostExecute can tell a failed request from an
	 * empty one.
	 */
	private boolean failed;
	
	BorrowLoadTask(BorrowInfo borrowInfo) {
		this.borrowInfo = borrowInfo;
	}
	
	// 读取借阅详情
	private List<MessageInfo> loadBorrowRecords() {
		try {
			InputStream borrowStream = LoginChecker.fetchUrl(borrowInfo.url);
			List<MessageInfo> records = new ArrayList<MessageInfo>();
			byte[] data = ArticleParser.readBytes(borrowStream);
			String json = new String(data);
			// An empty body returns null without touching borrowList or failed, so onPostExecute
			// takes the no-records branch while borrowList is still null.
			if (json.length() == 0)// 没有借阅图书时服务器返回空页面
				return null;
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				MessageInfo messageInfo = new MessageInfo();
				JSONObject object = array.getJSONObject(i);
				messageInfo.setMsgId(object.getString("tsmc"));
				messageInfo.setTitle(object.getString("jsrq"));
				messageInfo.setDate(object.getString("yhrq"));
				records.add(messageInfo);
			}
			// borrowList is assigned only after every element has parsed; a bad element throws
			// first and leaves the previous value in place.
			borrowInfo.borrowList = records;
			
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		
		return borrowInfo.borrowList;
	}
	
	@Override
	protected final List<MessageInfo> doInBackground(Object... params) {
		return loadBorrowRecords();
	}
	
	@Override
	protected final void onPostExecute(List<MessageInfo> result) {
		if (borrowInfo.borrowList != null) {//若借阅列表不为null,进行操作
			for (final MessageInfo tempInfo : borrowInfo.borrowList) {
				Map<String, String> temp = new HashMap<String, String>();
				temp.put("tsmc", tempInfo.getMsgId());
				temp.put("jsrq", tempInfo.getTitle());
				temp.put("yhrq", tempInfo.getDate());
				borrowInfo.borrowInfos.add(temp);
			}
			borrowInfo.progressDialog.dismiss();
			borrowInfo.borrowListView.setAdapter(borrowInfo.adapter);
		} else if (failed) {
			Toast.makeText(borrowInfo, "请求数据失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			borrowInfo.progressDialog.dismiss();
		} else {
			borrowInfo.showBorrowDetail(null);
			borrowInfo.progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		borrowInfo.progressDialog = ProgressDialog.show(borrowInfo, "", "加载中...",
				true);
	}
	
}
