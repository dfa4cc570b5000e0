/*
 * Shared constants for the SOAP service: the endpoint and namespace used by RequestBuilder and
 * NetworkConnection, request-kind codes that ServiceLocator maps to URLs, timeouts, and enums for
 * build and connection type.
 */
package org.cocos2dx.cpp.constant;

/**
 * ServiceConstants is used to declare all the service related constants.
 * 
 */
public class ServiceConstants {

	public final static int HTTP_GET = 1001;
	public final static int HTTP_POST = 1002;
	
	public final static String MNDVCTR_BASE_URL = "https://maps-service.example/SoapServer.php?";
	public final static String NAME_SPACE="http://maps-service.example";

	
	
	// Socket timeout.
	public static final int SOCKET_TIMEOUT = 9000;
	public static final int TIMEOUT_CONNECTION = 5000;

	// MNDVCTR specific constants.
	public static String EMPTY_STRING = "";
	public static String WEB_BASE_URL = "";
	public static final String DIR_BASE_APPLICATION = "MNDVCTR";
	public static String TAG = "MNDVCTR";
	public static final boolean isDevMode = false;

	public enum CONN_TYPE {
		HTTP, HTTPS
	}

	public enum METHOD_TYPE {
		GET, POST
	}

	public enum BUILD_TYPE {
		PROD, DEV, OFFLINE
	}

	/**
	 * ServiceLocator.getBuildType returns this fixed value, so the build type changes only by
	 * editing it here.
	 */
	public static final BUILD_TYPE BUILD = BUILD_TYPE.DEV;

}
