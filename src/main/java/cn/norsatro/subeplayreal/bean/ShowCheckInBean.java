/*
 * Holds two response fields with getters only, so they are set by reflection such as Gson.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 店铺打卡-返回信息
 */
public class ShowCheckInBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
