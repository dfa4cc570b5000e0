/*
 * Opens a writable database through DBHelper and closes it at once. It returns true only when
 * opening gave a non-null handle; any exception, including one on close, is swallowed.
 */
package org.cocos2dx.cpp.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public class DBUtil {
	public static  boolean touchDB(Application application) {
		boolean returnStatus = false;
		SQLiteDatabase db = null;
		try {
			DBHelper dbHelper = new DBHelper(
					application.getApplicationContext());
			db = dbHelper.getWritableDatabase();
			if (db != null) {
				returnStatus = true;
			}
		} catch (Exception e) {
			returnStatus = false;
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}

		return returnStatus;
	}

}
