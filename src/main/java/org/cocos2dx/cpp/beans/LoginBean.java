/*
 * One login answer object; BeanParser fills each field from the JSON key of the same name.
 */
package org.cocos2dx.cpp.beans;

public class LoginBean extends BaseBean {

    public String userFullName;
    public String user_id;
    public String plan_id;

}
