/*
 * Process-wide in-memory session store: one lazily created instance keeps login details, fetched
 * map and plan lists, map ids and status flags. NetworkConnection writes the account-activation
 * flag and the map and plan lists as responses arrive. RequestBuilder reads the login bean's
 * user_id and the previous map id to build later requests. Nothing is persisted, so values last
 * only while the process lives, and login details must be set before map requests are built.
 */
package org.cocos2dx.cpp.dao;

import java.util.List;

import org.cocos2dx.cpp.beans.LoginBean;
import org.cocos2dx.cpp.beans.MapListBean;
import org.cocos2dx.cpp.beans.PlanDetailsBeans;

public class ApplicationDao {

    /**
     * ************** Singleton Implementation *****************
     */
    private static ApplicationDao instance;
    /**
     * Null until setLoginDetails is called; RequestBuilder dereferences its user_id for map
     * requests, so building those throws NullPointerException before it is set.
     */
    private LoginBean loginDetails;
    /**
     * Replaced as a whole by each successfully parsed plan-details response; null until the first
     * one.
     */
    private List<PlanDetailsBeans> planDetailsBean;
    /**
     * Replaced by each successful get-all-maps response; null before the first one.
     */
    private List<MapListBean> mapListDetails;
    /**
     * Starts as "0" and is sent as previousMapID with every map-details request, so the service
     * receives "0" until a caller sets it.
     */
    private String previousMapId = "0";
    private String currentMapId = "0";
    private int taskStatus = 0;
    private String webURL = "";
    private String header = "";
    private int Login_Weblink = 0;
    /**
     * 0 means no login outcome: NetworkConnection resets it to 0 before handling any reply, then
     * sets 2007 or 2008 for login replies.
     */
    private int accountActivated = 0;
    private String userId = "";

    private ApplicationDao() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ApplicationDao getInstance() {
        if (instance == null) {
            instance = new ApplicationDao();
        }
        return instance;
    }

    /**
     * ****************** Singleton Implementation ends here ******************
     */

    /**
     * @return the loginDetails
     */
    public LoginBean getLoginDetails() {
        return loginDetails;
    }

    /**
     * @param loginDetails
     *          the loginDetails to set
     */
    public void setLoginDetails(LoginBean loginDetails) {
        this.loginDetails = loginDetails;
    }

    /**
     * @return the mapListDetails
     */
    public List<MapListBean> getMapListDetails() {
        return mapListDetails;
    }

    /**
     * @param mapListDetails
     *          the mapListDetails to set
     */
    public void setMapListDetails(List<MapListBean> mapListDetails) {
        this.mapListDetails = mapListDetails;
    }

    /**
     * @return the previousMapId
     */
    public String getPreviousMapId() {
        return previousMapId;
    }

    /**
     * @param previousMapId
     *          the previousMapId to set
     */
    public void setPreviousMapId(String previousMapId) {
        this.previousMapId = previousMapId;
    }

    /**
     * @return the currentMapId
     */
    public String getCurrentMapId() {
        return currentMapId;
    }

    /**
     * @param currentMapId
     *          the currentMapId to set
     */
    public void setCurrentMapId(String currentMapId) {
        this.currentMapId = currentMapId;
    }

    /**
     * @return the taskStatus
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * @param taskStatus
     *          the taskStatus to set
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * @return the webURL
     */
    public String getWebURL() {
        return webURL;
    }

    /**
     * @param webURL
     *          the webURL to set
     */
    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    /**
     * @return the header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header
     *          the header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return the login_Weblink
     */
    public int getLogin_Weblink() {
        return Login_Weblink;
    }

    /**
     * @param login_Weblink
     *          the login_Weblink to set
     */
    public void setLogin_Weblink(int login_Weblink) {
        Login_Weblink = login_Weblink;
    }

    /**
     * @return the accountActivated
     */
    public int getAccountActivated() {
        return accountActivated;
    }

    /**
     * @param accountActivated
     *          the accountActivated to set
     */
    public void setAccountActivated(int accountActivated) {
        this.accountActivated = accountActivated;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *          the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the planDetailsBean
     */
    public List<PlanDetailsBeans> getPlanDetailsBean() {
        return planDetailsBean;
    }

    /**
     * @param planDetailsBean
     *          the planDetailsBean to set
     */
    public void setPlanDetailsBean(List<PlanDetailsBeans> planDetailsBean) {
        this.planDetailsBean = planDetailsBean;
    }
}
