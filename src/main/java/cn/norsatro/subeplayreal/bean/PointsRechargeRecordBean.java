/*
 * Holds one points record line as two strings, a time and a point change, both set in the only
 * constructor. Because both are text, neither is parsed or summed here, and any sign or formatting
 * is kept as given.
 */
package cn.norsatro.subeplayreal.bean;

public class PointsRechargeRecordBean {
    private String time;
    private String pointChange;

    public PointsRechargeRecordBean(String time, String pointChange) {
        this.time = time;
        this.pointChange = pointChange;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPointChange() {
        return pointChange;
    }

    public void setPointChange(String pointChange) {
        this.pointChange = pointChange;
    }
}
