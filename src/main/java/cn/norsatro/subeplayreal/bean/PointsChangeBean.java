/*
 * Reports the user's current point balance together with a history of changes, both wrapped in a
 * data object beneath the status.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 积分变动记录-返回信息
 */
public class PointsChangeBean {

    private String status;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * The balance is sent as its own number; nothing here derives it from the records.
         */
        private int current_points;
        private List<RecordsDTO> records;

        public int getCurrent_points() {
            return current_points;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public static class RecordsDTO {

            /**
             * Time kept as raw text, unparsed.
             */
            private String created_at;
            /**
             * 负数为扣除
             */
            private int points_change;
            /**
             * For example, records of -5 and +10 net to +5, but current_points is not recomputed
             * from them, and the reason stays free text.
             */
            private String change_reason;

            public String getCreated_at() {
                return created_at;
            }

            public int getPoints_change() {
                return points_change;
            }

            public String getChange_reason() {
                return change_reason;
            }
        }
    }
}
