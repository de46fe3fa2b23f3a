/*
 * Opens messagedb.db at version 1 and, on first creation, builds its message table: an
 * autoincrement id plus text columns msgid, deadline, title and isread. onUpgrade does nothing, so
 * a higher version leaves the table as it is.
 */
package com.valsarel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MessageDbHelper extends SQLiteOpenHelper
{
	private static int dbVersion = 1;
	private static String dbName = "messagedb.db";

	public MessageDbHelper(Context context)
	{
		super(context, dbName, null, dbVersion);
	}

	public final void onCreate(SQLiteDatabase database)
	{
		database.execSQL("create table message(id integer primary key autoincrement,msgid varchar(32),deadline varchar(32),title varchar(64),isread varchar(8))");
	}

	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
	}
}
