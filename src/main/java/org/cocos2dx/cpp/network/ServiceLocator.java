/*
 * Maps request-kind codes to base URLs and reports the fixed build type and the connection scheme.
 */
package org.cocos2dx.cpp.network;

import org.cocos2dx.cpp.constant.ServiceConstants;

/**
 * ServiceLocator is used to get the base url based on environment and request
 * 
 */

public class ServiceLocator {

	public static String getBaseURL(int id) {

		String sBaseURL = "";
		// Only HTTP_GET yields the service URL; HTTP_POST and any other id return an empty string.
		switch (id) {
		case ServiceConstants.HTTP_GET:
			// login
			sBaseURL = ServiceConstants.MNDVCTR_BASE_URL;
			break;
		default:
			break;
		}

		return sBaseURL;
	}

	public static ServiceConstants.BUILD_TYPE getBuildType() {

		return ServiceConstants.BUILD;

	}

	public static ServiceConstants.CONN_TYPE getConnectionType(int id) {
		return (getBaseURL(id).contains("https://") ? ServiceConstants.CONN_TYPE.HTTPS
				: ServiceConstants.CONN_TYPE.HTTP);
	}

}
