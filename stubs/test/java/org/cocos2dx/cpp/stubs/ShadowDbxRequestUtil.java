/*
 * Robolectric shadow that points the Dropbox SDK at DropboxService: every API and content URI goes
 * to the stand-in's address, taken from the system property dropbox.stub.port.
 */
package org.cocos2dx.cpp.stubs;

import com.dropbox.core.DbxRequestUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DbxRequestUtil.class)
public class ShadowDbxRequestUtil {

	@Implementation
	public static String buildUri(String host, String path) {
		// Ignores host and uses http, where the SDK builds https on host.
		return "http://127.0.0.1:" + System.getProperty("dropbox.stub.port") + "/" + path;
	}
}
