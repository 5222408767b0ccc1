/*
 * Plain mutable holder for one stored chat message, with every column kept as a String, including
 * the sender and read flags. It is either built empty and filled through setters, or built in one
 * step with the four-argument constructor.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 本地聊天记录(sqlite 一行)
 */
public class MessageBean {

    /**
     * "1" 自己发送, "2" 对方发送
     */
    private String sender;
    private String message;
    private String create_time;
    /**
     * "0" 未读, "1" 已读
     */
    private String message_if_read;

    /**
     * Leaves all four fields null until the setters run.
     */
    public MessageBean() {
    }

    /**
     * Argument order is sender, text, time, read flag. All four are Strings, so a swapped pair
     * compiles without error.
     */
    public MessageBean(String sender, String message, String create_time, String message_if_read) {
        this.sender = sender;
        this.message = message;
        this.create_time = create_time;
        this.message_if_read = message_if_read;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMessage_if_read() {
        return message_if_read;
    }

    public void setMessage_if_read(String message_if_read) {
        this.message_if_read = message_if_read;
    }
}
