/*
 * Same shape as PublishActivityEventBus but a separate type: one string, given in the only
 * constructor and readable or replaceable through its getter and setter.
 */
package cn.norsatro.subeplayreal.bean;

public class PublishReviewEventBus {
    private String publishReviewSuccess;

    public PublishReviewEventBus(String publishReviewSuccess) {
        this.publishReviewSuccess = publishReviewSuccess;
    }

    public String getPublishReviewSuccess() {
        return publishReviewSuccess;
    }

    public void setPublishReviewSuccess(String publishReviewSuccess) {
        this.publishReviewSuccess = publishReviewSuccess;
    }
}
