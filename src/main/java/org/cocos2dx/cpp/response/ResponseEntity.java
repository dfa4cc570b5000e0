/*
 * Carries the result of one web-service call back to the screen that made it, through
 * ResponseHook. The request type code tells the receiver which call the result belongs to. The
 * payload is either a typed value object or a raw response string, chosen by which constructor is
 * used.
 */
package org.cocos2dx.cpp.response;

public class ResponseEntity<T> {

    /**
     * Callback pair for the screens that start calls; the callers branch on getRequestType to tell
     * results apart.
     */
    public interface ResponseHook {
        void onSuccessResponse(ResponseEntity responseEntity);

        void onErrorResponse(ResponseEntity responseEntity);
    }

    /**
     * Request type codes compared against getRequestType in the success handlers.
     */
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_GET_ALL_MAPS = 1002;
    public static final int REQUEST_GET_MAP_DETAILS = 1003;
    public static final int REQUEST_GET_PLAN_DETAILS = 1004;

    /**
     * Stays 0 under the no-argument constructor, which matches none of the request codes, so
     * type-checking handlers ignore such an entity.
     */
    private int mRequestType = 0;
    private T mBaseVO = null;
    private String mPostResponse = null;

    public ResponseEntity() {

    }

    public ResponseEntity(int requestType, T responseVO) {
        this.mRequestType = requestType;
        mBaseVO = responseVO;

    }

    public ResponseEntity(int requestType, String sResponse) {
        this.mRequestType = requestType;
        mPostResponse = sResponse;
    }

    public int getRequestType() {
        return mRequestType;
    }

    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    public T getBaseVO() {
        return mBaseVO;
    }

    public void setBaseVO(T baseVO) {
        mBaseVO = baseVO;
    }

    public String getPostResponse() {
        return mPostResponse;
    }

    public void setPostResponse(String sPostResponse) {
        this.mPostResponse = sPostResponse;
    }
}
