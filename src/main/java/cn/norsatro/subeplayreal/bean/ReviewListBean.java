/*
 * Holds a list of nearby comments, each with text, images, like count and a publisher summary.
 * Only likeCount has a setter, so it is the one value that can change after loading. For example,
 * a shown count can go from 4 to 5 in place without fetching the list again.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 附近评论列表-返回信息
 */
public class ReviewListBean {

    private String status;
    private List<DataDTO> data;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Primitive comment id reads 0 if missing, while publisherId below is boxed and reads
         * null.
         */
        private int commentId;
        private String commentTitle;
        private String commentContent;
        private List<String> commentImages;
        /**
         * Plain int, 0 when absent; setLikeCount overwrites it with no bounds check.
         */
        private int likeCount;
        private Integer publisherId;
        private String publisherAvatar;
        private String publisherNickname;
        /**
         * Publisher fields are flat strings here; there is no extraData, so no IM id comes with
         * this list.
         */
        private String publisherSignature;

        public int getCommentId() {
            return commentId;
        }

        public String getCommentTitle() {
            return commentTitle;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public List<String> getCommentImages() {
            return commentImages;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public Integer getPublisherId() {
            return publisherId;
        }

        public String getPublisherAvatar() {
            return publisherAvatar;
        }

        public String getPublisherNickname() {
            return publisherNickname;
        }

        public String getPublisherSignature() {
            return publisherSignature;
        }
    }
}
