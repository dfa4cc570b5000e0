/*
 * Name and schema version of the app's SQLite database file.
 */
package org.cocos2dx.cpp.constant;

public class DBConstants {
	
	public static final String DATABASE_NAME = "mndvctr.db";
	public static final int DATABASE_VERSION = 1;	

}
