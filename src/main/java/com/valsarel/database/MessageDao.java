/*
 * Keeps message records in the message table of MessageDbHelper's database and implements
 * MessageStore on it. insert, delete and markRead run parameterized SQL with caller-supplied bind
 * arrays. They return true on success, or print the exception and return false. queryAll turns
 * every row, highest id first, into a map from column name to string.
 */
package com.valsarel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageDao implements MessageStore
{

	public MessageDao(Context context)
	{
		// Getting a writable database here makes MessageDbHelper create the table when the
		// database file does not exist yet.
		dbHelper = new MessageDbHelper(context);
		System.out.println("database.isopen---"
				+ dbHelper.getWritableDatabase().isOpen());
	}

	/**
	 * Opens and then closes the writable database, and returns true only if it reports itself
	 * closed afterwards.
	 */
	public final boolean isClosed()
	{
		boolean flag;
		SQLiteDatabase database = null;
		try
		{
			database = dbHelper.getWritableDatabase();
			if (database != null)
				database.close();
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		if (!database.isOpen())
		{
			flag = true;
			System.out.println("database.isclose---true");
		} else
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * bindArgs needs exactly four values, in the order msgid, deadline, title, isread.
	 */
	public final boolean insert(Object bindArgs[])
	{
		boolean flag;
		flag = false;
		try
		{
			dbHelper
					.getWritableDatabase()
					.execSQL(
							"insert into message(msgid,deadline,title,isread) values(?,?,?,?)",
							bindArgs);
			flag = true;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	public final List queryAll()
	{
		ArrayList arraylist;
		arraylist = new ArrayList();
		try
		{
			// Descending id puts the most recently inserted rows first.
			Cursor cursor = dbHelper.getWritableDatabase().rawQuery(
					"select * from message order by id DESC", null);
			int columnCount = cursor.getColumnCount();
			while (cursor.moveToNext())
			{
				HashMap hashmap = new HashMap();
				for (int j = 0; j < columnCount; j++)
				{
					String column = cursor.getColumnName(j);
					String value = cursor.getString(cursor.getColumnIndex(column));
					// SQL NULL values become empty strings, so every map holds a non-null value
					// for each column.
					if (value == null)
						value = "";
					hashmap.put(column, value);
				}
				arraylist.add(hashmap);
			}
			cursor.close();
			return arraylist;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// If reading fails partway, the rows collected before the exception are still returned.
		return arraylist;
	}

	/**
	 * bindArgs holds a single msgid. msgid is not unique, so every matching row is removed.
	 */
	public final boolean delete(Object bindArgs[])
	{
		boolean flag;
		flag = false;
		try
		{
			dbHelper.getWritableDatabase().execSQL(
					"delete from message where msgid = ? ", bindArgs);
			flag = true;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	/**
	 * bindArgs order: the new isread value first, then the msgid.
	 */
	public final boolean markRead(Object bindArgs[])
	{
		boolean flag;
		flag = false;
		try
		{
			dbHelper.getWritableDatabase().execSQL(
					"update message set isread = ? where msgid =?", bindArgs);
			flag = true;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	private MessageDbHelper dbHelper;
}
