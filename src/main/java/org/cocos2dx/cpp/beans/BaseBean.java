package org.cocos2dx.cpp.beans;

/**
 * Base type of the value objects that the parsers return and ResponseEntity carries.
 */
public class BaseBean {

}
