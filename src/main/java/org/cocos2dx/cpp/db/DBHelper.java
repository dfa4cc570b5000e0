/*
 * Opens the database named in DBConstants through SQLiteOpenHelper, which creates the file on
 * first open and then calls the empty hooks below.
 */
package org.cocos2dx.cpp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.cocos2dx.cpp.constant.DBConstants;

/**
 * Opens the application database. No table is read anywhere yet, so none is created.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, DBConstants.DATABASE_NAME, null, DBConstants.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Raising DATABASE_VERSION only updates the stored version number, because nothing here
	 * migrates.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
