/*
 * Downloads the student's timetable in the background and replaces the local schedule table with
 * the parsed courses. Kebiao then redraws the schedule or shows an empty one. kebiao.items
 * receives the parsed list. The progress dialog opened in onPreExecute is dismissed in both
 * branches of onPostExecute.
 */
package com.valsarel.index;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.valsarel.AppConfig;
import com.valsarel.NewsItem;
import com.valsarel.course.CourseDao;
import com.valsarel.utils.CourseListParser;
import com.valsarel.utils.ScheduleDbHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

final class ScheduleLoadTask extends AsyncTask<Object, Integer, Integer> {
	
	final Kebiao kebiao;
	
	ScheduleLoadTask(Kebiao kebiao) {
		this.kebiao = kebiao;
	}
	
	// 读取课表
	private Integer loadSchedule() {
		try {
			URL url = new URL(
					AppConfig.serverAddress + "/oracle_timetable_stu.php?UsrID="
							+ AppConfig.userId);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			// Only an HTTP 200 response yields a stream; any other code leaves is null, and the
			// method returns 0.
			int responseCode = conn.getResponseCode();
			InputStream is = null;
			if (responseCode == HttpURLConnection.HTTP_OK) {// 连接成功
				is = conn.getInputStream();
			}
			if (is != null) {// 课表详情读取成功
				kebiao.items = CourseListParser.parseCourseList(is);
				// A CourseDao is built with the activity before the static insertCourse calls; the
				// instance itself is not kept.
				new CourseDao(kebiao);
				ScheduleDbHelper dbHelper = new ScheduleDbHelper(kebiao);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				// All existing schedule rows are deleted before the inserts, so the table ends up
				// holding only this download's courses.
				db.delete("schedule", null, null);
				db.close();
				Iterator<?> iterator = kebiao.items.iterator();
				while (iterator.hasNext()) {
					NewsItem item = (NewsItem) iterator.next();
					CourseDao.insertCourse("schedule", item);
				}
				return 1;
			} else
				return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	protected final Integer doInBackground(Object... params) {
		return loadSchedule();
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		
		if (result == 1) {// 加载成功
			kebiao.progressDialog.dismiss();
			kebiao.refreshSchedule();
		} else {// 加载失败
			kebiao.progressDialog.dismiss();
			kebiao.showEmptySchedule();
		}
		
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		kebiao.progressDialog = ProgressDialog.show(kebiao, "", "加载中...", true);
	}
	
}
