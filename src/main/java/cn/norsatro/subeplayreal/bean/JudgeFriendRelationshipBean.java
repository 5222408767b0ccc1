/*
 * Answer to a friendship check: a status and the relationship as text, compared as a string rather
 * than a flag.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 判断好友关系-返回信息
 */
public class JudgeFriendRelationshipBean {

    private String status;
    /**
     * "friends" 为好友
     */
    private String relationship;

    public String getStatus() {
        return status;
    }

    public String getRelationship() {
        return relationship;
    }
}
