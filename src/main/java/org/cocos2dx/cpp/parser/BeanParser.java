/*
 * Each subclass fixes the bean class. ParseJSON then turns an array answer into a list in array
 * order. Text that is not an array of objects throws JSONException, and an empty array throws
 * DataNotFoundException.
 */
package org.cocos2dx.cpp.parser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.beans.BaseBean;
import org.cocos2dx.cpp.exception.DataNotFoundException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array answer into beans, filling each public field of the bean from the key of
 * the same name.
 */
abstract class BeanParser<T extends BaseBean> {

	private String response;
	private Class<T> beanClass;

	BeanParser(String response, Class<T> beanClass) {
		this.response = response;
		this.beanClass = beanClass;
	}

	public List<T> ParseJSON() throws JSONException, DataNotFoundException {
		JSONArray array = new JSONArray(response);
		if (array.length() == 0) {
			throw new DataNotFoundException("No data in " + beanClass.getSimpleName() + " response");
		}
		List<T> beans = new ArrayList<T>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// The bean needs an accessible no-argument constructor; a reflective failure
				// becomes an unchecked IllegalStateException.
				T bean = beanClass.getDeclaredConstructor().newInstance();
				for (Field field : beanClass.getFields()) {
					// optString gives a non-string value as its text, so {"user_id":11} yields
					// "11", and a missing key yields null; a public field that is not a String
					// makes set throw IllegalArgumentException, which is not caught.
					field.set(bean, object.optString(field.getName(), null));
				}
				beans.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return beans;
	}
}
