/*
 * Stand-in for the device and the engine: runs the app under Robolectric as Android would
 * (MNDVCTRApplication, then AppActivity created and resumed) and plays the host's and the
 * engine's part from lines such as "login", "type userName ada@example.com" or "row 1". After each
 * line it waits for the app's background work, starts the activities that the app started,
 * removes the ones that finished and resumes the one below, as Android does.
 */
package org.cocos2dx.cpp.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvoria.vs.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.ui.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class Device {

	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final List<String> events = new ArrayList<>();
	private int toasts;

	public Device() throws Exception {
		startStandIns();
		// A new process: the app's state starts empty.
		Field instance = ApplicationDao.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		stack.push(Robolectric.buildActivity(AppActivity.class).setup());
	}

	/* The maps service and Dropbox stand-ins, once a JVM; the proxy settings point the app's URL at the first. */
	private static synchronized void startStandIns() throws Exception {
		if (System.getProperty("dropbox.stub.port") == null) {
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", "" + MapsService.start(new File("stubs/maps-service.json")));
			System.setProperty("dropbox.stub.port", "" + DropboxService.start(new File("stubs/dropbox")));
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	public <T extends View> T view(String idName) throws Exception {
		return top().findViewById(R.id.class.getField(idName).getInt(null));
	}

	public void run(String line) throws Exception {
		String[] word = line.trim().split(" ", 3);
		String arg = line.trim().substring(word[0].length()).trim();
		switch (word[0]) {
		case "login": AppActivity.login(); break;
		case "maps": AppActivity.getMapList(); break;
		case "plan": AppActivity.getPlanDetail(arg); break;
		case "web": AppActivity.callWebView(arg); break;
		case "open": AppActivity.openWebPage(arg); break;
		case "dropbox": AppActivity.dropBox(); break;
		case "close": AppActivity.closeApplication(); break;
		case "hello": AppActivity.sayHello(arg); break;
		case "bridge": AppActivity.bridgeCreated(arg); break;
		case "type": ((EditText) view(word[1])).setText(word.length > 2 ? word[2] : ""); break;
		case "tap": view(word[1]).performClick(); break;
		case "back": top().onBackPressed(); break;
		case "row":
			AdapterView<?> list = null;
			for (View v : views(top().findViewById(android.R.id.content))) {
				list = v instanceof AdapterView ? (AdapterView<?>) v : list;
			}
			int n = Integer.parseInt(arg) - 1;
			list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
			break;
		default: throw new IllegalArgumentException("unknown line: " + line);
		}
		settle();
	}

	/* Waits for background work and plays Android's part until nothing more happens. */
	public void settle() throws Exception {
		for (boolean changed = true; changed;) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(30, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
			changed = false;
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				changed = true;
				if (intent.getComponent() == null) {
					// An intent without a component is only recorded; Android would resolve it to
					// a matching app, such as a browser for ACTION_VIEW.
					events.add("started " + intent.getAction() + " " + intent.getDataString());
					continue;
				}
				if (!stack.isEmpty()) {
					// The covered activity is only paused; Android also stops an activity that the
					// new one covers fully, so its onStop runs here only when it finishes.
					stack.peek().pause();
				}
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				stack.push(Robolectric.buildActivity(type, intent).setup());
			}
			boolean topFinished = top() != null && top().isFinishing();
			for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext();) {
				ActivityController<? extends Activity> activity = it.next();
				if (activity.get().isFinishing()) {
					if (activity == stack.peek()) {
						activity.pause();
					}
					activity.stop().destroy();
					it.remove();
					events.add("finished " + activity.get().getClass().getSimpleName());
					changed = true;
				}
			}
			if (topFinished && !stack.isEmpty()) {
				stack.peek().resume();
			}
		}
	}

	/* What a person sees: the activity in front, its views and rows, a dialog, the newest toast. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		for (String event : events) {
			out.append(event).append('\n');
		}
		events.clear();
		if (top() == null) {
			return out.append("(no activity)\n").toString();
		}
		out.append("[").append(top().getClass().getSimpleName()).append("]\n");
		for (View v : views(top().findViewById(android.R.id.content))) {
			String text = text(v);
			if (text != null) {
				out.append("  ").append(text).append('\n');
			}
			if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
				AdapterView<?> list = (AdapterView<?>) v;
				for (int i = 0; i < list.getCount(); i++) {
					out.append("  row ").append(i + 1).append(':');
					for (View cell : views(list.getAdapter().getView(i, null, list))) {
						String cellText = text(cell);
						out.append(cellText == null ? "" : " " + cellText);
					}
					out.append('\n');
				}
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == top()) {
			out.append("  dialog: ").append(shadowOf(dialog).getTitle()).append(" / ").append(shadowOf(dialog).getMessage()).append('\n');
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return out.toString();
	}

	private static List<View> views(View root) {
		List<View> views = new ArrayList<>();
		if (root != null && root.getVisibility() == View.VISIBLE) {
			views.add(root);
			for (int i = 0; root instanceof ViewGroup && !(root instanceof AdapterView) && i < ((ViewGroup) root).getChildCount(); i++) {
				views.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return views;
	}

	private static String text(View v) {
		String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + " ";
		if (v instanceof WebView) {
			return id + "url=" + shadowOf((WebView) v).getLastLoadedUrl();
		} else if (v instanceof TextView) {
			return id + "\"" + ((TextView) v).getText() + "\"";
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			return id + "[" + (res > 0 ? v.getResources().getResourceEntryName(res) : "image") + "]";
		}
		return null;
	}
}
