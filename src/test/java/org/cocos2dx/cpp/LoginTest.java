/*
 * Drives the login dialog, registration and web link screens through Device lines. It checks the
 * engine calls in ShadowEngine.received, the toasts, the dialogs, the loaded URLs and which
 * activity ends on top.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalvoria.vs.R;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.cpp.stubs.ShadowEngine;
import org.cocos2dx.cpp.ui.AppActivity;
import org.cocos2dx.cpp.ui.LoginActivityDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void loginSendsTheUserToTheEngine() throws Exception {
		login("ada@example.com", "ada-pass");
		assertTrue(device.top() instanceof AppActivity);
		// Exactly one engine call is expected, carrying the user's values from the login answer.
		assertEquals(Arrays.asList("sendLoginData(Ada Lovelace, 11, 3)"), ShadowEngine.received);
	}

	@Test
	public void emptyFieldIsMarkedRedAndNothingIsSent() throws Exception {
		// Built like the marking filter, so assertEquals can match it by colour and mode.
		ColorFilter red = new PorterDuffColorFilter(RuntimeEnvironment.getApplication().getColor(R.color.red_color),
				PorterDuff.Mode.SRC_ATOP);
		run("login");
		// Plain backgrounds, whose colour filter Robolectric keeps.
		EditText userName = device.view("userName"), passWord = device.view("passWord");
		userName.setBackground(new ColorDrawable());
		passWord.setBackground(new ColorDrawable());
		// The user name is still empty, so that field must be marked.
		run("type passWord ada-pass", "tap login");
		assertEquals(red, userName.getBackground().getColorFilter());
		// Device trims the line, so "type passWord  " splits into two words and sets the password
		// to "", which leaves the password empty this time.
		run("type userName ada@example.com", "type passWord  ", "tap login");
		assertEquals(red, passWord.getBackground().getColorFilter());
		assertEquals("Please enter credentials to validate", ShadowToast.getTextOfLatestToast());
		// The dialog stays open after a refused attempt.
		assertTrue(device.top() instanceof LoginActivityDialog);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		login("ada@example.com", "wrong");
		assertEquals("Invalid User Name or Password", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), ShadowEngine.received);
	}

	@Test
	public void accountNotActivatedShowsTheActivationDialog() throws Exception {
		login("grace@example.com", "grace-pass");
		// Compared with the exact title text, its spelling included.
		assertEquals("Acoount activation pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(device.top() instanceof LoginActivityDialog);
	}

	@Test
	public void closingRegistrationBringsTheLoginBack() throws Exception {
		// Tapping register must open the registration part of WebViewActivity with this URL.
		run("login", "tap register");
		assertEquals("https://registration.example/viewRegistrationMobile.php",
				shadowOf((WebView) device.view("webViewRegistration")).getLastLoadedUrl());
		// closeRegistration sets RegistrationCompleted and finishes; Device then resumes
		// AppActivity, whose onResume opens the login dialog again.
		run("tap closeRegistration");
		assertTrue(device.top() instanceof LoginActivityDialog);
	}

	@Test
	public void webLinkIsLoaded() throws Exception {
		run("web http://example.org/help");
		assertEquals("http://example.org/help", shadowOf((WebView) device.view("webViewWeblink")).getLastLoadedUrl());
		run("tap closeWeblink");
		// closeWeblink only finishes, so AppActivity stays on top with no login dialog.
		assertTrue(device.top() instanceof AppActivity);
	}

	@Test
	public void openWebPageStartsTheBrowserAndClosesTheApp() {
		// Called without run, so nothing settles; the browser intent is still waiting in the
		// shadow application.
		AppActivity.openWebPage("http://example.org/page");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/page", intent.getDataString());
		// openWebPage also finishes AppActivity.
		assertTrue(device.top().isFinishing());
	}
}
