/*
 * Shows a blocking progress dialog while requesting plan details for the user id stored by
 * AppActivity.getPlanDetail. On success it sets the shared task status to GetPlanDetails and
 * finishes, so the resumed AppActivity forwards the plan id to native code. On error it only
 * closes, leaving the status unchanged.
 */
package org.cocos2dx.cpp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import org.cocos2dx.cpp.constant.ApplicationConstant;
import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.network.ServiceDelegate;
import org.cocos2dx.cpp.response.ResponseEntity;

public class DialogActivityAPICalls extends Activity implements ResponseEntity.ResponseHook {

	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress("Please wait..");
		// The request starts as soon as the screen is created; the last two arguments are the
		// operation names passed to the service layer.
		ServiceDelegate.getInstance().getPlanDetails(this, ApplicationDao.getInstance().getUserId(),
				"getPlanDetails", "getPlanDetails");

	}

	@Override
	public void onSuccessResponse(ResponseEntity responseEntity) {
		dismissProgress();
		ApplicationDao.getInstance().setTaskStatus(ApplicationConstant.GetPlanDetails);
		finish();
	}

	@Override
	public void onErrorResponse(ResponseEntity responseEntity) {
		dismissProgress();
		finish();
	}

	/**
	 * Method to Show ProgressDialog
	 */
	public void showProgress(String msg) {
		pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage(msg);
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		pd.show();
	}

	/**
	 * Method to Dismiss ProgressDialog
	 */
	public void dismissProgress() {
		// Guards against dismissing before showProgress ran or after the dialog is already gone.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

}
