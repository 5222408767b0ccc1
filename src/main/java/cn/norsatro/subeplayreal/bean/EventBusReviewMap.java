/*
 * Carries a place picked on the map for a new review: longitude and latitude as text, plus the
 * address text.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * EventBus 粘性事件: 地图页发布评论选择位置后回传
 */
public class EventBusReviewMap {

    /**
     * The constructor takes longitude first, then latitude, then the address.
     */
    private String longitude;
    private String latitude;
    private String locationMessage;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public EventBusReviewMap() {
    }

    public EventBusReviewMap(String longitude, String latitude, String locationMessage) {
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
