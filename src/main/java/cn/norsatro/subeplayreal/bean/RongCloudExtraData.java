package cn.norsatro.subeplayreal.bean;

/**
 * A user's extraData in several answers: {rongcloud_user_id}, the IM user id (the phone).
 */
public class RongCloudExtraData {

    private String rongcloud_user_id;

    public String getRongcloud_user_id() {
        return rongcloud_user_id;
    }
}
