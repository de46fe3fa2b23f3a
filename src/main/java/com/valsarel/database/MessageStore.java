/*
 * Contract for message storage that MessageDao implements. The write methods take positional SQL
 * bind values and report success as a boolean.
 */
package com.valsarel.database;

import java.util.List;

public abstract interface MessageStore
{
	public abstract boolean insert(Object[] bindArgs);

	public abstract boolean delete(Object[] bindArgs);

	public abstract boolean isClosed();

	public abstract boolean markRead(Object[] bindArgs);

	public abstract List queryAll();
}
