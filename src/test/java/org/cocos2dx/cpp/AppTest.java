/*
 * Runs the tests under Robolectric, builds a new Device before each test and offers run and login,
 * which feed Device command lines one at a time.
 */
package org.cocos2dx.cpp;

import org.cocos2dx.cpp.stubs.Device;
import org.cocos2dx.cpp.stubs.ShadowEngine;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app on the device stand-in before each test, as the README's start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Device device;

	@Before
	public void startApp() throws Exception {
		// received is static, so it is cleared to keep the engine calls of one test out of the
		// next.
		ShadowEngine.received.clear();
		device = new Device();
	}

	protected void run(String... lines) throws Exception {
		for (String line : lines) {
			device.run(line);
		}
	}

	protected void login(String email, String password) throws Exception {
		run("login", "type userName " + email, "type passWord " + password, "tap login");
	}
}
