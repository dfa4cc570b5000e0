/*
 * Static bridge that the game side calls into to open login, map list, plan and web screens, each
 * as a new-task activity started from the application context. Those screens report back by
 * setting a task status in the shared ApplicationDao; onResume reads that status and forwards the
 * results into native code. The static context and app fields are set only in onCreate, so every
 * static entry point needs this activity created first.
 */
package org.cocos2dx.cpp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import org.cocos2dx.cpp.constant.ApplicationConstant;
import org.cocos2dx.cpp.dao.ApplicationDao;

public class AppActivity extends BaseActivity {

	private File file;
	private static final int TAKE_PHOTO = 1;
	private static Context context = null;
	private static AppActivity app = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context outlives this activity, but activities started from it need
		// FLAG_ACTIVITY_NEW_TASK, which every launcher below adds.
		context = getApplicationContext();
		app = this;
	}

	/*
	 * Dropbox call
	 */

	public static void dropBox() {

		Intent intent = new Intent(context, DropboxDownload.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		// LoginCompleted and GetPlanDetails are reset to 0 before forwarding so a later resume
		// does not send them again; RegistrationCompleted is not reset here, so the login dialog
		// reopens on each resume until that dialog's back press or success changes the status.
		if (ApplicationDao.getInstance().getTaskStatus() == ApplicationConstant.LoginCompleted) {
			ApplicationDao.getInstance().setTaskStatus(0);
			sendLoginData();
		} else if (ApplicationDao.getInstance().getTaskStatus() == ApplicationConstant.RegistrationCompleted) {
			login();
		} else if (ApplicationDao.getInstance().getTaskStatus() == ApplicationConstant.GetPlanDetails) {
			ApplicationDao.getInstance().setTaskStatus(0);
			sendPlanDetails();
		}
		super.onResume();
	}

	/*
	 * Java Extensions
	 */

	public static void sayHello(String name) {
		String msg = "Yes, it's android bridge!";
		System.out.println("@@----The local val---" + msg);
		System.out.println("@@----The val-----" + name);
	}

	public static void bridgeCreated(String val) {
		System.out.println("----The val-----" + val);
	}

	/*
	 * Extension for loading web page
	 */

	public static void callWebView(String urlToLoad) {
		// Marks the web screen as opened by a link rather than registration and hands it the URL
		// through the shared DAO.
		ApplicationDao.getInstance().setLogin_Weblink(ApplicationConstant.WeblinkCalled);
		ApplicationDao.getInstance().setWebURL(urlToLoad);
		Intent i = new Intent(context, WebViewActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/*
	 * Extension for invoking login
	 */

	public static void login() {
		Intent i = new Intent(context, LoginActivityDialog.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/*
	 * get Map List method called
	 */

	public static void getMapList() {
		Intent i = new Intent(context, ListAllMapsActivityDialog.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/*
	 * Invoking cocos2D-X call to change scene
	 */

	public void sendLoginData() {
		// Fields are read from the stored login bean at call time, so this must run after the
		// login dialog has saved it.
		sendLoginData(ApplicationDao.getInstance().getLoginDetails().userFullName,
				ApplicationDao.getInstance().getLoginDetails().user_id,
				ApplicationDao.getInstance().getLoginDetails().plan_id);
	}

	/*
	 * Native call for cocos2D-X to signal login completion
	 */
	public static native void sendLoginData(String userFullName, String userId, String planId);
	
	/*
	 * Invoking plan details
	 */

	public static void getPlanDetail(String user_id) {
		ApplicationDao.getInstance().setUserId(user_id);
		Intent i = new Intent(context, DialogActivityAPICalls.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public void sendPlanDetails() {
		// Forwards only the first plan's id and expects the stored plan list to hold at least one
		// entry.
		getPlanDetails(ApplicationDao.getInstance().getPlanDetailsBean().get(0).plan_id);
	}

	/*
	 * Close Application
	 */

	@SuppressLint("NewApi")
	public static void closeApplication() {
		// Closes this activity and those below it in the same task affinity.
		app.finishAffinity();
	}

	/*
	 * Open Web Page
	 */

	public static void openWebPage(String urlToLoad) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(urlToLoad));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		// Closes the app right after handing the URL to an external viewer, so the viewer's task
		// stays in front.
		closeApplication();
	}

	/*
	 * Native call for cocos2D-X to pass the plan details
	 */
	public static native void getPlanDetails(String planId);
}
