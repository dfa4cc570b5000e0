/*
 * Dialog-style login screen. Submit checks that both trimmed fields are non-empty, shows a
 * blocking progress dialog and sends the credentials; a blank field is marked red instead. On
 * success it stores the returned login bean in ApplicationDao, sets the task status to
 * LoginCompleted and closes, so AppActivity's onResume forwards the login to native code. On error
 * it reads the account-activated flag from the DAO to choose between a bad-credentials message and
 * an activation prompt. Back and register both leave the screen, each setting shared state first.
 */
package org.cocos2dx.cpp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvoria.vs.R;

import org.cocos2dx.cpp.beans.LoginBean;
import org.cocos2dx.cpp.constant.ApplicationConstant;
import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.network.ServiceDelegate;
import org.cocos2dx.cpp.response.ResponseEntity;

public class LoginActivityDialog extends Activity implements ResponseEntity.ResponseHook {

	private EditText usrName, passWord;
	private Button submit, register;
	private ProgressDialog pd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Prevents a stray outside tap from closing the screen mid-request.
		setFinishOnTouchOutside(false);
		init();
	}

	@Override
	public void onBackPressed() {
		// Clearing the status stops AppActivity's onResume from reopening this dialog when the
		// status was RegistrationCompleted.
		ApplicationDao.getInstance().setTaskStatus(0);
		finish();
	}

	/*
	 * Initialize objects and set onclick listeners
	 */
	private void init() {
		register = findViewById(R.id.register);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the web screen as opened for registration and hands it the registration
				// URL through the DAO; this dialog then closes so the web screen stands alone.
				ApplicationDao.getInstance().setLogin_Weblink(ApplicationConstant.RegistrationCalled);
				ApplicationDao.getInstance().setWebURL("https://registration.example/viewRegistrationMobile.php");
				startActivity(new Intent(LoginActivityDialog.this, WebViewActivity.class));
				finish();
			}
		});
		usrName = findViewById(R.id.userName);
		usrName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removes the red error tint as soon as the field holds non-whitespace text; a
				// field of only spaces keeps it.
				if (s.toString().trim().length() > 0) {
					usrName.getBackground().setColorFilter(getResources().getColor(R.color.default_edittext),
							PorterDuff.Mode.SRC_ATOP);
				}

			}
		});
		passWord = findViewById(R.id.passWord);
		passWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().trim().length() > 0) {
					passWord.getBackground().setColorFilter(getResources().getColor(R.color.default_edittext),
							PorterDuff.Mode.SRC_ATOP);
				}
			}
		});
		submit = findViewById(R.id.login);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks user name first, so with both fields blank only the user name is marked
				// red.
				if (usrName.getText().toString().trim().length() > 0) {
					if (passWord.getText().toString().trim().length() > 0) {
						showProgress("Validating credentials, please wait...");
						// Both values are sent trimmed, so leading and trailing spaces never reach
						// the service.
						ServiceDelegate.getInstance().login(LoginActivityDialog.this,
								usrName.getText().toString().trim(), passWord.getText().toString().trim(),
								"authenticateUser", "authenticateUser");

					} else {
						showAlert(1);
					}
				} else {
					showAlert(0);
				}
			}
		});

	}

	/*
	 * Show red border for the empty text field: 0 marks the user name field,
	 * any other value the password field
	 */

	private void showAlert(int inputBlank) {
		// Only the named field turns red; the other keeps whatever tint it already has.
		if (inputBlank == 0) {
			usrName.getBackground().setColorFilter(getResources().getColor(R.color.red_color),
					PorterDuff.Mode.SRC_ATOP);
		} else {
			passWord.getBackground().setColorFilter(getResources().getColor(R.color.red_color),
					PorterDuff.Mode.SRC_ATOP);

		}
		Toast.makeText(this, "Please enter credentials to validate", Toast.LENGTH_LONG).show();

	}

	/*
	 * Capture the WS response and perform respective action based on response
	 * received
	 */

	@Override
	public void onSuccessResponse(ResponseEntity responseEntity) {
		dismissProgress();
		// Results of other request types are ignored and leave the screen open.
		if (responseEntity.getRequestType() == ResponseEntity.REQUEST_LOGIN) {
			// The bean is stored only when present, but the status is set either way, so
			// AppActivity then reads whatever login details the DAO already holds.
			if (responseEntity.getBaseVO() != null) {
				ApplicationDao.getInstance().setLoginDetails((LoginBean) responseEntity.getBaseVO());
			}
			Toast.makeText(this, "Login successfull", Toast.LENGTH_LONG).show();
			// Set before finish so the status is already in place when AppActivity resumes.
			ApplicationDao.getInstance().setTaskStatus(ApplicationConstant.LoginCompleted);
			finish();
		}
	}

	@Override
	public void onErrorResponse(ResponseEntity responseEntity) {
		dismissProgress();
		// The activation flag comes from the DAO, not from the response; if it matches neither
		// constant, only the progress dialog is dismissed and nothing is shown.
		if (ApplicationDao.getInstance().getAccountActivated() == ApplicationConstant.AccountActivated) {
			usrName.getBackground().setColorFilter(getResources().getColor(R.color.red_color), PorterDuff.Mode.SRC_ATOP);
			passWord.getBackground().setColorFilter(getResources().getColor(R.color.red_color),
					PorterDuff.Mode.SRC_ATOP);
			Toast.makeText(this, "Invalid User Name or Password", Toast.LENGTH_LONG).show();
		} else if (ApplicationDao.getInstance().getAccountActivated() == ApplicationConstant.AccountNotActivated) {
			// The prompt's button only closes it, and the login screen stays open for another
			// attempt.
			new AlertDialog.Builder(LoginActivityDialog.this).setTitle("Acoount activation pending")
					.setMessage("Please activate your account from activation mail sent")
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
		}

	}

	/**
	 * Method to Show ProgressDialog
	 */
	public void showProgress(String msg) {
		// A new dialog replaces the field on each submit; dismissProgress only ever closes the
		// most recent one.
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
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}
}
