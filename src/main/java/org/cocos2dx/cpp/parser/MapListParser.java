/*
 * Parses a map list answer into MapListBean objects through BeanParser.
 */
package org.cocos2dx.cpp.parser;

import org.cocos2dx.cpp.beans.MapListBean;

public class MapListParser extends BeanParser<MapListBean> {

	public MapListParser(String response) {
		super(response, MapListBean.class);
	}
}
