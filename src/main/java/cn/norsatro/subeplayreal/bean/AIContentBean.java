package cn.norsatro.subeplayreal.bean;

/**
 * AI对话-返回信息。Api.toSendAIContent 声明了它但没有调用，所以不读任何字段。
 */
public class AIContentBean {
}
