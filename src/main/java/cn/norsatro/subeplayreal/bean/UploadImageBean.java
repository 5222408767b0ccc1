/*
 * Status, message and uploaded image address, readable only through getters.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 上传图片-返回信息
 */
public class UploadImageBean {

    private String status;
    private String message;
    /**
     * The snake_case name matches the JSON key, because a default Gson maps JSON keys to field
     * names exactly.
     */
    private String image_url;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_url() {
        return image_url;
    }
}
