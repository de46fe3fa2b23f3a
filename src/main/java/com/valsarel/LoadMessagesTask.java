/*
 * Reads all stored messages into the static Message.messages list off the UI thread. It then
 * attaches the activity's adapter and, when the list is empty, shows the no-message dialog.
 */
package com.valsarel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

final class LoadMessagesTask extends AsyncTask<Object, Void, List>{
	
	final Message activity;
	
	LoadMessagesTask(Message activity) {
		this.activity = activity;
	}

	private List loadMessages() {
			
		try {
			// If queryAll throws, Message.messages keeps its previous value, and that value is
			// returned.
			Message.messages = activity.store.queryAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Message.messages;

	}

	@Override
	protected List doInBackground(Object... arg0) {
		return loadMessages();
	}

	@Override
	protected void onPostExecute(List result) {
		List<Map<String, String>> items = (List<Map<String, String>>) result;
		super.onPostExecute(items);

		// Both branches dismiss the loading dialog and set the adapter; only the empty case adds
		// the dialog.
		if (items.isEmpty()) {
			activity.progressDialog.dismiss();
			activity.messageList.setAdapter(activity.messageAdapter);
			Message.showNoMessageDialog(activity);
		} else {
			activity.progressDialog.dismiss();
			activity.messageList.setAdapter(activity.messageAdapter);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, "", "加载中...",
				true);
	}

}
