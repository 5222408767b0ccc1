/*
 * Holds the stateCode and waitTime fields that MyGsonResponseBodyConverter reads from each
 * response body before parsing it into its real type.
 */
package cn.norsatro.subeplayreal.converter;

public class BaseBean {

    private String stateCode;
    private String waitTime;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }
}
