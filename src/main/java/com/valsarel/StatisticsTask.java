/*
 * Statistics call made at startup. It posts a form with an empty identifycode field to the server,
 * keeps the reply text in result and prints either the reply or the error status. No onPostExecute
 * is overridden, so the reply is only logged and startup does not wait for it.
 */
package com.valsarel;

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

final class StatisticsTask extends AsyncTask<String, Integer, String> {

	final SplashActivity activity;
	String result =null;

	StatisticsTask(SplashActivity activity) {
		this.activity = activity;
	}

	private String postStatistics() {

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(AppConfig.serverAddress + "/mysql_statistics.php");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The identifier sent is always an empty string.
			String identifycode = "";
			params.add(new BasicNameValuePair("data[identifycode]", identifycode));
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8)); 
			HttpResponse response = client.execute(request); 
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				result = EntityUtils.toString(response.getEntity());
				System.out.println("statistic-->>>"+result);
			}
			else {
				System.out.println("statistic Error Response"+response.getStatusLine().toString());
			}
		 } catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Connections are released in finally, on success and on failure alike.
			client.getConnectionManager().shutdown();
		}
		
		// Null when the request threw or the status was not 200.
		return result;
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		return postStatistics();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
