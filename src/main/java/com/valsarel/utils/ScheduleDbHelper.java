/*
 * Opens or creates schedule.db at version 1 with one schedule table whose column names match the
 * JSON keys read by CourseListParser. onUpgrade only prints a message, so raising the version
 * leaves existing tables and rows as they are.
 */
package com.valsarel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助
 */

public final class ScheduleDbHelper extends SQLiteOpenHelper {
    private static int version = 1;
    private static String databaseName = "schedule.db";

    public ScheduleDbHelper(Context context) {
        super(context, databaseName, null, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        System.out.println("create a Database");
        db.execSQL("create table schedule(id integer primary key autoincrement,Kcmc varchar(100),Type varchar(100),Classroom varchar(100),Teacher varchar(20),Day varchar(50),StartTime varchar(50),EndTime varchar(50),WeekTime varchar(100))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a Database");
    }
}
