/*
 * Single entry point for service requests. Each method builds its envelope through RequestBuilder
 * and hands it to one shared NetworkConnection, together with the matching ResponseEntity request
 * code, which decides how the reply is parsed. Calls return at once, and results arrive through
 * the hook.
 */
package org.cocos2dx.cpp.network;

import org.cocos2dx.cpp.application.MNDVCTRApplication;
import org.cocos2dx.cpp.response.ResponseEntity;

/**
 * ServiceDelegate class is used to send request callback and request object to
 * the restClient as per the request submitted by the activity
 * 
 */

public class ServiceDelegate {

	private static ServiceDelegate mServiceDelegateInstance = null;
	private NetworkConnection restClient = null;

	private ServiceDelegate() {
		// Built once with the global context from MNDVCTRApplication, which must be available when
		// getInstance is first called.
		restClient = new NetworkConnection(MNDVCTRApplication.getGlobalContext());
	}

	public static ServiceDelegate getInstance() {
		return (mServiceDelegateInstance == null) ? mServiceDelegateInstance = new ServiceDelegate()
				: mServiceDelegateInstance;
	}

	public void login(ResponseEntity.ResponseHook responseHook, String usrName, String pwd,
			String methodName, String SOAP_ACTION) {
		restClient.doPost(
				RequestBuilder.createLoginSoapEnvelope(usrName, pwd, methodName),
				responseHook, ResponseEntity.REQUEST_LOGIN, SOAP_ACTION);

	}

	public void getAllMaps(ResponseEntity.ResponseHook responseHook, String methodName,
			String SOAP_ACTION) {

		restClient.doPost(RequestBuilder.createGetAllMapSoapEnvelope(methodName),
				responseHook, ResponseEntity.REQUEST_GET_ALL_MAPS, SOAP_ACTION);
	}

	/**
	 * The map-details envelope also sends ApplicationDao's previous map id and the login user id,
	 * so both must be set beforehand.
	 */
	public void getMapDetails(ResponseEntity.ResponseHook responseHook, String mapId,
			String methodName, String SOAP_ACTION) {
		restClient.doPost(
				RequestBuilder.createGetMapDetailsSoapEnvelope(mapId, methodName),
				responseHook, ResponseEntity.REQUEST_GET_MAP_DETAILS, SOAP_ACTION);

	}

	/**
	 * userId is passed in explicitly here rather than read from the stored login bean.
	 */
	public void getPlanDetails(ResponseEntity.ResponseHook responseHook, String userId,
			String methodName, String SOAP_ACTION) {
		restClient.doPost(RequestBuilder.createGetPlanDetails(methodName, userId),
				responseHook, ResponseEntity.REQUEST_GET_PLAN_DETAILS, SOAP_ACTION);
	}
}
