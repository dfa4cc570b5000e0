/*
 * Holds one map-list entry as public string fields, counts and flags included; MapListParser
 * output fills ApplicationDao's map list.
 */
package org.cocos2dx.cpp.beans;

public class MapListBean extends BaseBean {

   
    public String map_id;
    public String map_title;
    public String linetype;
    public String   themeid   ;
    public String mapModificationDate ;
    public String mapOwnerName1;
    public String mapOwnerName2;
    public String isSharedMap;
    public String sharedBy;
    public String nodeCount;
    public String sharedWith; 
    

}
