/*
 * Holds one day's mixed list of activities and comments together with a status string. Each
 * entry's id means a different thing depending on its type text. Time and title stay as plain
 * strings.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 每日活动和评论记录-返回信息
 */
public class HistoryRecordBean {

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
         * 活动或评论的id，由type区分
         */
        private int id;
        /**
         * "活动"，其余为评论
         */
        private String type;
        private String title;
        /**
         * Kept as the text received; nothing here parses it into a date.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
