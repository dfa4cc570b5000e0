/*
 * Runs once per process before any activity: it stores the application context in a static field
 * for getGlobalContext and has DBUtil create the database.
 */
package org.cocos2dx.cpp.application;

import android.app.Application;
import android.content.Context;

import org.cocos2dx.cpp.db.DBUtil;

/**
 * Keeps the application context for classes that have none, and creates the database on start.
 */
public class MNDVCTRApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		DBUtil.touchDB(this);
	}

	/**
	 * Gives null until onCreate has run.
	 */
	public static Context getGlobalContext() {
		return context;
	}
}
