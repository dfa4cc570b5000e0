/*
 * Stand-in for the cocos2d-x engine: a Robolectric shadow of AppActivity's two native methods
 * that records and prints each call, which is what the engine would receive.
 */
package org.cocos2dx.cpp.stubs;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.ui.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AppActivity.class)
public class ShadowEngine extends ShadowActivity {

	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void sendLoginData(String userFullName, String userId, String planId) {
		record("sendLoginData(" + userFullName + ", " + userId + ", " + planId + ")");
	}

	@Implementation
	protected static void getPlanDetails(String planId) {
		record("getPlanDetails(" + planId + ")");
	}

	private static void record(String call) {
		received.add(call);
		System.out.println("engine received " + call);
	}
}
