/*
 * Parses a login answer into LoginBean objects through BeanParser.
 */
package org.cocos2dx.cpp.parser;

import org.cocos2dx.cpp.beans.LoginBean;

public class LoginParser extends BeanParser<LoginBean> {

	public LoginParser(String response) {
		super(response, LoginBean.class);
	}
}
