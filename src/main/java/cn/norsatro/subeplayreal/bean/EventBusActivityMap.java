/*
 * Carries a place picked on the map for a new activity: longitude and latitude as text, plus the
 * address text.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * EventBus 粘性事件: 地图页发布活动选择位置后回传
 */
public class EventBusActivityMap {

    /**
     * The constructor takes longitude first, then latitude, then the address.
     */
    private String longitude;
    private String latitude;
    private String locationMessage;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public EventBusActivityMap() {
    }

    public EventBusActivityMap(String longitude, String latitude, String locationMessage) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationMessage = locationMessage;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationMessage() {
        return locationMessage;
    }
}
