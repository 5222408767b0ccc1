/*
 * Holds a real-name authentication response as a status, a message and a nested data object, with
 * plain getters and setters and no checks. Every field is a nullable reference, so the data part
 * may be absent and must be null-checked before its getters are called.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 实名认证-返回信息
 */
public class RealNameAuthenticationBean {

    /**
     * status is a String here, while DataDTO carries its own Integer authStatus and Boolean
     * verified. The three are separate values, and nothing here derives one from another.
     */
    private String status;
    private String message;
    private DataDTO data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Details of one authentication result. authStatus and verified are boxed, so reading them
     * into an int or a boolean throws NullPointerException when they are null.
     */
    public static class DataDTO {

        private String userid;
        private Integer authStatus;
        private String statusMsg;
        /**
         * flowId and authTime are plain strings; no format is parsed or checked.
         */
        private String flowId;
        private Boolean verified;
        private String authTime;
        /**
         * The ID card number is kept as text exactly as set; this class neither masks nor
         * validates it.
         */
        private String idCardNo;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Integer getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(Integer authStatus) {
            this.authStatus = authStatus;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public Boolean getVerified() {
            return verified;
        }

        public void setVerified(Boolean verified) {
            this.verified = verified;
        }

        public String getFlowId() {
            return flowId;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public String getAuthTime() {
            return authTime;
        }

        public void setAuthTime(String authTime) {
            this.authTime = authTime;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }
    }
}
