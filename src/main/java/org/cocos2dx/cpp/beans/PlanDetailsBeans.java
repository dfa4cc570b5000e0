/*
 * One plan answer object; BeanParser fills plan_id from the JSON key of the same name.
 */
package org.cocos2dx.cpp.beans;

public class PlanDetailsBeans extends BaseBean {

    public String plan_id;

}
