/*
 * Integer event codes from 2001 to 2009; after a login reply, NetworkConnection stores
 * AccountActivated or AccountNotActivated in ApplicationDao.
 */
package org.cocos2dx.cpp.constant;

public class ApplicationConstant {
	
	public static int LoginCompleted = 2001;
	public static int GetMapListCompleted = 2002;
	public static int GetMapDataCompleted = 2003;
	public static int RegistrationCompleted = 2004;
	public static int RegistrationCalled = 2005;
	public static int WeblinkCalled = 2006;
	public static int AccountActivated = 2007;
	public static int AccountNotActivated = 2008;
	public static int GetPlanDetails = 2009;
	
}
