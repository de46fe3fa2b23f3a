/*
 * Inserts one course row into a caller-named table of the schedule database. Each NewsItem getter
 * fills one course column; for example, the headline goes into Kcmc and the summary into
 * StartTime.
 */
package com.valsarel.course;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valsarel.NewsItem;
import com.valsarel.utils.ScheduleDbHelper;

public final class CourseDao {
	/**
	 * Static and replaced by every constructor call. insertCourse therefore uses the helper of the
	 * most recently created CourseDao, and one must have been created first.
	 */
	private static ScheduleDbHelper dbHelper = null; 

	public CourseDao(Context context) {
		dbHelper = new ScheduleDbHelper(context);  
	}

	static public void insertCourse(String table, NewsItem newsItem) {
		SQLiteDatabase database = null;
		try {  
			database = dbHelper.getWritableDatabase();   
			ContentValues values = new ContentValues(); 
			values.clear();
			values.put("Kcmc", newsItem.getHeadline());  
			values.put("Type", newsItem.getPublisher());
			values.put("Classroom", newsItem.getPublishDate());
			values.put("Teacher", newsItem.getViews());
			values.put("Day", newsItem.getSourceUrl());
			values.put("StartTime", newsItem.getSummary());
			values.put("EndTime", newsItem.getCoverImage());
			values.put("WeekTime", newsItem.getCategory());
			database.insert(table, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the database whether or not the insert threw.
			if(database != null)
				database.close();
		}


	}
}
