/*
 * Checks the state right after the app starts. MNDVCTRApplication.onCreate has created the
 * database file, and AppActivity is resumed on top. ServiceLocator gives the login URL and HTTPS
 * for GET, an empty URL for POST, and the DEV build.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.constant.DBConstants;
import org.cocos2dx.cpp.constant.ServiceConstants;
import org.cocos2dx.cpp.network.ServiceLocator;
import org.cocos2dx.cpp.ui.AppActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

	@Test
	public void appStartCreatesDatabaseAndResumesAppActivity() {
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DBConstants.DATABASE_NAME).exists());
		assertTrue(device.top() instanceof AppActivity && device.top().isResumed());
	}

	@Test
	public void serviceLocatorGivesLoginUrlAndConnectionType() {
		assertEquals(ServiceConstants.MNDVCTR_BASE_URL, ServiceLocator.getBaseURL(ServiceConstants.HTTP_GET));
		// POST has no URL of its own, so it gives the empty string.
		assertEquals("", ServiceLocator.getBaseURL(ServiceConstants.HTTP_POST));
		assertEquals(ServiceConstants.CONN_TYPE.HTTPS, ServiceLocator.getConnectionType(ServiceConstants.HTTP_GET));
		assertEquals(ServiceConstants.BUILD_TYPE.DEV, ServiceLocator.getBuildType());
	}
}
