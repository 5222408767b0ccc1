/*
 * Carries the address text of a place picked for the home page.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * EventBus 粘性事件: 地图页为首页选择位置后回传(经纬度已由地图页写入 SP,首页只用地址文字)
 */
public class EventBusMessage {

    private String locationMessage;

    public EventBusMessage() {
    }

    public EventBusMessage(String longitude, String latitude, String locationMessage) {
        // The coordinate arguments are not stored; only the address text is kept.
        this.locationMessage = locationMessage;
    }

    public String getLocationMessage() {
        return locationMessage;
    }
}
