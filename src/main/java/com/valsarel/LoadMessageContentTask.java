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
				activity.selectedMsgId = EntityUtils.toString(response.getEntity());
				System.out.println(">>>>>>"+activity.selectedMsgId);
				activity.message = ResponseParser.parseResponse(activity.selectedMsgId);
				activity.contentLabel = activity.message.getItems().getString(0);
			}
			else {
				System.out.println("Error Response"+response.getStatusLine().toString());
			}
		 } catch (Exception e) {
			e.printStackTrace();
		}
		return activity.contentLabel;
	}
	
	@Override
	protected String doInBackground(Object... arg0) {
		return fetchMessageContent();
	}

	@Override
	protected void onPostExecute(String result) {
		String response = result;
		super.onPostExecute(response);
		activity.titleView.setText(activity.titleText);
		// 正文首行缩进
		activity.contentView.setText("        " + activity.contentLabel);
		activity.progressDialog.dismiss();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = ProgressDialog.show(activity, "", "加载中...", true);
	}

}
