package com.valsarel.database;

import java.util.List;

/**
 * Arguments are positional bind values for each statement. The boolean results report only whether
 * the statement ran without an exception.
 */
public abstract interface MessageStore
{
	public abstract boolean insert(Object[] paramArrayOfObject);

	public abstract boolean delete(Object[] paramArrayOfObject);

	public abstract boolean isClosed();

	public abstract boolean markRead(Object[] paramArrayOfObject);

	public abstract List queryAll();
}
