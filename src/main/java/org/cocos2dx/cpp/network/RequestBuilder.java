/*
 * Builds one SOAP 1.1 envelope per service method. Each wraps a SoapObject named by methodName in
 * the service namespace and adds string parameters whose names must match what the service
 * expects. ServiceDelegate passes the results to NetworkConnection.doPost. The map builders read
 * the user id from ApplicationDao, so login details must be stored first.
 */
package org.cocos2dx.cpp.network;

import org.cocos2dx.cpp.constant.ServiceConstants;
import org.cocos2dx.cpp.dao.ApplicationDao;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * RequestBuilder is the builder class to populate all the parameters for the
 * SOAP envelope
 * 
 */

public class RequestBuilder {

	/**
	 * Creates an envelope for the login request
	 */
	public static SoapSerializationEnvelope createLoginSoapEnvelope(
			String usrName, String pwd, String methodName) {

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		SoapObject Request = new SoapObject(ServiceConstants.NAME_SPACE,
				methodName);

		// Parameter names are sent as written, and the user-id parameter is spelled differently in
		// each request ("user_id", "userID", "userId"), so keep each spelling as it stands.
		PropertyInfo param = new PropertyInfo();
		param.setName("loginEmail");
		param.setValue(usrName);
		param.setType(String.class);
		Request.addProperty(param);

		param = new PropertyInfo();
		param.setName("password");
		param.setValue(pwd);
		param.setType(String.class);
		Request.addProperty(param);

		// Only this output object is sent; the envelope's response is filled in later by
		// HttpTransportSE.call.
		soapEnvelope.setOutputSoapObject(Request);

		return soapEnvelope;

	}

	/**
	 * Creates an envelope for getting all map list
	 */
	public static SoapSerializationEnvelope createGetAllMapSoapEnvelope(
			String methodName) {

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		SoapObject Request = new SoapObject(ServiceConstants.NAME_SPACE,
				methodName);

		PropertyInfo param = new PropertyInfo();
		param.setName("user_id");
		// Throws NullPointerException if setLoginDetails has not been called, because
		// getLoginDetails then returns null.
		param.setValue(ApplicationDao.getInstance().getLoginDetails().user_id);
		param.setType(String.class);
		Request.addProperty(param);

		soapEnvelope.setOutputSoapObject(Request);

		return soapEnvelope;

	}

	/**
	 * Creates an envelope for getting map details
	 */
	public static SoapSerializationEnvelope createGetMapDetailsSoapEnvelope(
			String mapId, String methodName) {

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		SoapObject Request = new SoapObject(ServiceConstants.NAME_SPACE,
				methodName);

		PropertyInfo param = new PropertyInfo();
		param.setName("map_id");
		param.setValue(mapId);
		param.setType(String.class);
		Request.addProperty(param);

		param = new PropertyInfo();
		param.setName("userID");
		param.setValue(ApplicationDao.getInstance().getLoginDetails().user_id);
		param.setType(String.class);
		Request.addProperty(param);

		param = new PropertyInfo();
		param.setName("previousMapID");
		// Sends "0" unless a caller has updated the previous map id in ApplicationDao.
		param.setValue(ApplicationDao.getInstance().getPreviousMapId());
		param.setType(String.class);
		Request.addProperty(param);

		soapEnvelope.setOutputSoapObject(Request);

		return soapEnvelope;

	}

	/**
	 * Creates an envelope for getting plan details
	 */
	public static SoapSerializationEnvelope createGetPlanDetails(
			String methodName, String userId) {

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		SoapObject Request = new SoapObject(ServiceConstants.NAME_SPACE,
				methodName);

		PropertyInfo param = new PropertyInfo();
		param.setName("userId");
		// Unlike the map builders, this builder takes the user id from the caller rather than from
		// ApplicationDao.
		param.setValue(userId);
		param.setType(String.class);
		Request.addProperty(param);

		soapEnvelope.setOutputSoapObject(Request);

		return soapEnvelope;

	}
}
