package cn.norsatro.subeplayreal.bean;

/**
 * EventBus 粘性事件: 地图页首页选择位置后回传
 */
public class EventBusMessage {

    private String longitude;
    private String latitude;
    private String locationMessage;

    public EventBusMessage() {
    }

    public EventBusMessage(String longitude, String latitude, String locationMessage) {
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
