/*
 * Checked, so a ParseJSON caller must handle an empty answer apart from bad JSON.
 */
package org.cocos2dx.cpp.exception;

/**
 * Thrown by the parsers when the service answers with an empty list.
 */
public class DataNotFoundException extends Exception {

	public DataNotFoundException(String message) {
		super(message);
	}

}
