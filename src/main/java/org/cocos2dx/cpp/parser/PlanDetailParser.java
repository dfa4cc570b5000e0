/*
 * Parses a plan answer into PlanDetailsBeans objects through BeanParser.
 */
package org.cocos2dx.cpp.parser;

import org.cocos2dx.cpp.beans.PlanDetailsBeans;

public class PlanDetailParser extends BeanParser<PlanDetailsBeans> {

	public PlanDetailParser(String response) {
		super(response, PlanDetailsBeans.class);
	}
}
