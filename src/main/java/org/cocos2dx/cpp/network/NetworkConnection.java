/*
 * Runs each SOAP call off the main thread and turns its reply into a callback. doPost starts an
 * AsyncTask. Its doInBackground posts the envelope to the fixed service URL and returns the
 * response string, or null on any failure. onPostExecute then runs on the main thread: it parses
 * the string according to the request kind, stores parsed lists in ApplicationDao, and calls the
 * hook's success or error method with a ResponseEntity that carries the kind and, for login, the
 * first parsed bean.
 */
package org.cocos2dx.cpp.network;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.cocos2dx.cpp.beans.BaseBean;
import org.cocos2dx.cpp.constant.ApplicationConstant;
import org.cocos2dx.cpp.constant.ServiceConstants;
import org.cocos2dx.cpp.dao.ApplicationDao;
import org.cocos2dx.cpp.exception.DataNotFoundException;
import org.cocos2dx.cpp.parser.LoginParser;
import org.cocos2dx.cpp.parser.MapListParser;
import org.cocos2dx.cpp.parser.PlanDetailParser;
import org.cocos2dx.cpp.response.ResponseEntity;
import org.json.JSONException;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * NetworkConnection is the main webservice class to make all declared SOAP
 * requests and parse the responses asynchronously.
 * 
 */

public class NetworkConnection {

	private Context context;

	public NetworkConnection(Context context) {
		this.context = context;
	}

	/**
	 * Asynchronous execution of all request using AsyncTask class
	 * 
	 */
	public void doPost(SoapSerializationEnvelope envelope,
			ResponseEntity.ResponseHook responseHook, int requestEntity, String SOAP_ACTION) {
		// Each call gets a new task, since an AsyncTask instance can run only once; the hook fires
		// later on the UI thread, after doPost has returned.
		AsyncNetworkCall asyncNetworkCall = new AsyncNetworkCall(
				envelope, responseHook,
				requestEntity, SOAP_ACTION);

		asyncNetworkCall.execute();
	}

	/**
	 * To make async call Asynchronous execution of all request using AsyncTask
	 * class
	 */
	public class AsyncNetworkCall extends AsyncTask<Void, Void, String> {
		private boolean success = false;
		private HttpResponse response;
		private ResponseEntity.ResponseHook responseHook;
		SoapSerializationEnvelope envelope;
		private int requestEntity;
		String SOAP_ACTION;

		public AsyncNetworkCall(SoapSerializationEnvelope envelope,
				ResponseEntity.ResponseHook responseHook, int requestEntity, String SOAP_ACTION) {			
			this.responseHook = responseHook;
			this.envelope = envelope;
			this.requestEntity = requestEntity;
			this.SOAP_ACTION = SOAP_ACTION;
		}

		@Override
		protected String doInBackground(Void... params) {

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					ServiceConstants.MNDVCTR_BASE_URL);

			try {
				
				// call blocks until the service replies and fills the envelope; the response is
				// cast to String, so a failed cast or any transport error lands in the catch and
				// returns null.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				String resString = (String) envelope.getResponse();
				if (resString != null)
					return resString;
				else
					System.out.println("----Response is---" + response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			BaseBean baseBean = null;

			// Cleared for every reply, so a non-login or failed call leaves the flag at 0 instead
			// of a stale login outcome.
			ApplicationDao.getInstance().setAccountActivated(0);
			
			// A non-empty result that does not contain "html" passes; a null or empty result, or
			// one containing that text, skips parsing, so success stays false and the error hook
			// fires.
			if (((response != null && response.getStatusLine()
					.getStatusCode() == HttpStatus.SC_OK) || 
					(result !=null && result.length()>0 && !result.contains("html")))) {

				try {
					switch (requestEntity) {
					case ResponseEntity.REQUEST_LOGIN:
						// A "-1" reply marks the account as not activated and is reported through
						// the error hook with a null bean.
						if (result.equals("-1")) {
							success = false;
							ApplicationDao
									.getInstance()
									.setAccountActivated(
											ApplicationConstant.AccountNotActivated);
						} else {
							ApplicationDao
									.getInstance()
									.setAccountActivated(
											ApplicationConstant.AccountActivated);
							LoginParser loginParser = new LoginParser(result);
							baseBean = loginParser.ParseJSON().get(
									0);
							success = true;
						}

						break;

					case ResponseEntity.REQUEST_GET_ALL_MAPS:
						MapListParser mapListParser = new MapListParser(result);
						ApplicationDao.getInstance().setMapListDetails(
								mapListParser.ParseJSON());
						success = true;
						break;
					case ResponseEntity.REQUEST_GET_MAP_DETAILS:
						// The parsed result is discarded; only a parse exception changes the
						// outcome.
						new MapListParser(result).ParseJSON();
						success = true;
						break;
					case ResponseEntity.REQUEST_GET_PLAN_DETAILS:
						PlanDetailParser planDetailParser = new PlanDetailParser(
								result);
						ApplicationDao.getInstance().setPlanDetailsBean(
								planDetailParser.ParseJSON());
						success = true;
						break;
					default:
						break;

					}
				} catch (JSONException e) {
					success = false;
					e.printStackTrace();

				} catch (DataNotFoundException e) {
					success = false;
					e.printStackTrace();
				}
			}

			// The entity is built for both outcomes; baseBean is non-null only after a successful
			// login parse.
			ResponseEntity<BaseBean> responseEntity = new ResponseEntity<BaseBean>(requestEntity, baseBean);

			// Unknown request kinds reach the default branch with success still false, so they go
			// to onErrorResponse.
			if (success && responseEntity != null) {
				responseHook.onSuccessResponse(responseEntity);
			} else {
				responseHook.onErrorResponse(responseEntity);
			}
		}
	}
}
