/*
 * Lists past reports under data.reports, each reduced to a time and a reason. Reaching the list
 * needs null checks on both data and reports.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 举报列表-返回信息
 */
public class ReportInfoBean {

    private String status;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private List<ReportsDTO> reports;

        public List<ReportsDTO> getReports() {
            return reports;
        }

        public static class ReportsDTO {

            /**
             * Time kept as the text received, unparsed.
             */
            private String reportTime;
            private String reportReason;

            public String getReportTime() {
                return reportTime;
            }

            public String getReportReason() {
                return reportReason;
            }
        }
    }
}
