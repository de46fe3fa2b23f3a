/*
 * Checks the server for new messages and updates the badge. On a worker thread it posts
 * AppConfig.userId, parses the reply into the static AppConfig.messageCheckResult and sets
 * AppConfig.hasMessages. Back on the UI thread, onPostExecute stores each message dated after
 * AppConfig.today in the activity's messageStore, then shows or hides the activity's badge. The
 * result moves through shared static AppConfig fields as well as the returned Boolean, so the
 * parse must finish before onPostExecute reads those fields.
 */
package com.valsarel;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.valsarel.utils.HomeworkParser;
import com.valsarel.utils.ResponseParser;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

final class CheckNewMessagesTask extends AsyncTask<Object, Void, Boolean> {

	final MainActivity activity;

	CheckNewMessagesTask(MainActivity activity) {
		this.activity = activity;
	}

	private Boolean checkNewMessages() {

		String identifycode = AppConfig.userId;
		// Cleared first so that a failed or non-200 request leaves null, and the check below then
		// reports no messages instead of an earlier result.
		AppConfig.messageCheckResult = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(AppConfig.serverAddress + "/mysql_sendMesId.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("data[identifycode]", identifycode));
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8)); 
			HttpResponse response = client.execute(request); 
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				activity.responseText = EntityUtils.toString(response.getEntity());
				AppConfig.messageCheckResult = ResponseParser.parseResponse(activity.responseText);
			}
			else {
				System.out.println("Error Response"+response.getStatusLine().toString());
			}
			
		 } catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether the request succeeded or threw, and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
		
		// The success flag must equal Boolean.TRUE; a null from getSuccess() counts as no
		// messages.
		if (AppConfig.messageCheckResult != null && Boolean.TRUE.equals(AppConfig.messageCheckResult.getSuccess())) {
			AppConfig.hasMessages = true;
		} else {
			AppConfig.hasMessages = false;
		}
		System.out.println("hasMassages-----" + AppConfig.hasMessages);

		return AppConfig.hasMessages;
	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
		return checkNewMessages();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// result is true only when messageCheckResult was set and reported success, so its items
		// can be read here.
		if (result) {
			for (int i = 0; i < AppConfig.messageCheckResult.getItems().length(); i++) {
				try {
					activity.todayDate = activity.dateFormat.parse(AppConfig.today);
					activity.message = HomeworkParser.parseHomework(AppConfig.messageCheckResult.getItems().getString(i));
					Date messageDate = activity.dateFormat.parse(activity.message.getDate());
					// Only messages dated strictly after today are stored, with the read flag "1";
					// a message dated today is skipped. Each item has its own try, so one bad item
					// does not stop the rest.
					if (activity.todayDate.before(messageDate)) {
						Object[] values = { activity.message.getMsgId(), activity.message.getDate(),
								activity.message.getTitle(), "1" };
						// The OR keeps the static flag true once any insert, in this run or an
						// earlier one, has returned true.
						MainActivity.newMessagesStored |= activity.messageStore.insert(values);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (MainActivity.newMessagesStored) {
				AppConfig.showBadge = true;
				System.out.println("是否显示小红点-----" + AppConfig.showBadge);
			}
		} else {
			System.out.println("服务器上没有新消息");
		}

		// This method only ever sets showBadge to true, so a badge turned on by an earlier run
		// stays shown here.
		if (AppConfig.showBadge) {
			activity.badgeView.setText("");
			activity.badgeView.setTextSize(7);
			activity.badgeView.setPositionTopRight();
			activity.badgeView.show();
		} else {
			activity.badgeView.hide();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
