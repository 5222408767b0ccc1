/*
 * Carries one string, set by the only constructor and replaceable through the setter. With no
 * no-argument constructor, each instance is built by passing a value, which may be null.
 */
package cn.norsatro.subeplayreal.bean;

public class PublishActivityEventBus {
    private String publishActivitySuccess;

    public PublishActivityEventBus(String publishActivitySuccess) {
        this.publishActivitySuccess = publishActivitySuccess;
    }

    public String getPublishActivitySuccess() {
        return publishActivitySuccess;
    }

    public void setPublishActivitySuccess(String publishActivitySuccess) {
        this.publishActivitySuccess = publishActivitySuccess;
    }
}
