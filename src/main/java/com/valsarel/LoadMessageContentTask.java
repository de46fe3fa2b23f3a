/*
 * Loads the body of one message for MessageContent. onPreExecute shows a loading dialog. The
 * worker thread posts activity.msgId and stores the first parsed item in activity.contentText.
 * onPostExecute then fills the title and body views and closes the dialog. Results pass through
 * fields on the activity, not through the task's return value.
 */
package com.valsarel;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.valsarel.utils.ResponseParser;

final class LoadMessageContentTask extends AsyncTask<Object, Integer, String>{
	
	final MessageContent activity;
	
	LoadMessageContentTask(MessageContent activity) {
		this.activity = activity;
	}

	private String fetchMessageContent() {

	try {
			HttpPost request = new HttpPost(AppConfig.serverAddress + "/mysql_sendmessage.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data[messageid]", activity.msgId));
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8)); 
			HttpResponse response = new DefaultHttpClient().execute(request); 
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				activity.responseText = EntityUtils.toString(response.getEntity());
				System.out.println(">>>>>>"+activity.responseText);
				activity.message = ResponseParser.parseResponse(activity.responseText);
				// Only the first item of the parsed reply is used as the message text.
				activity.contentText = activity.message.getItems().getString(0);
			}
			else {
				System.out.println("Error Response"+response.getStatusLine().toString());
			}
		 } catch (Exception e) {
			e.printStackTrace();
		}
		// On a non-200 reply or an exception, contentText keeps whatever value it held before, and
		// that value is what gets shown.
		return activity.contentText;
	}
	
	@Override
	protected String doInBackground(Object... arg0) {
		return fetchMessageContent();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// This task does not set titleText; it must already be on the activity.
		activity.titleView.setText(activity.titleText);
		// 正文首行缩进
		activity.contentView.setText("        " + activity.contentText);
		// Closes the dialog opened in onPreExecute, which always runs first on the UI thread.
		activity.progressDialog.dismiss();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, "", "加载中...", true);
	}

}
