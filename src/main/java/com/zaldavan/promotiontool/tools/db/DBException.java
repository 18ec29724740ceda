package com.zaldavan.promotiontool.tools.db;

/**
 * A failed database call of DBTools (no such table, a bad column, ...).
 */
public class DBException extends Exception {

	public DBException(Throwable cause) {
		super(cause);
	}
}
