/*
 * One layout holds a registration part and a web link part, each with a header, a WebView and a
 * close button. onCreate hides the header and WebView of the part not in use and loads the shared
 * URL into the other part's WebView. It also wires both close buttons, and only the registration
 * one changes the task status.
 */
package org.cocos2dx.cpp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvoria.vs.R;

import org.cocos2dx.cpp.constant.ApplicationConstant;
import org.cocos2dx.cpp.dao.ApplicationDao;

/**
 * Shows the registration page or a web link, as ApplicationDao.getLogin_Weblink() says, and loads
 * ApplicationDao.getWebURL() in that part's WebView. Closing the registration part sets
 * RegistrationCompleted, so AppActivity.onResume opens the login dialog again.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		// Any mode other than RegistrationCalled shows the web link part.
		boolean registration = ApplicationDao.getInstance().getLogin_Weblink() == ApplicationConstant.RegistrationCalled;
		findViewById(registration ? R.id.headerWebLink : R.id.headerRegistration).setVisibility(View.GONE);
		findViewById(registration ? R.id.webViewWeblink : R.id.webViewRegistration).setVisibility(View.GONE);
		WebView webView = findViewById(registration ? R.id.webViewRegistration : R.id.webViewWeblink);
		// Links open inside the WebView, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// Scripts on the loaded page run only because of this setting.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(ApplicationDao.getInstance().getWebURL());

		findViewById(R.id.closeRegistration).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status is set before finish, so it is already in place when the activity
				// below resumes.
				ApplicationDao.getInstance().setTaskStatus(ApplicationConstant.RegistrationCompleted);
				finish();
			}
		});
		findViewById(R.id.closeWeblink).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
