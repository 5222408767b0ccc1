package cn.norsatro.subeplayreal.bean;

/**
 * 支付记录-返回信息。Api.toShowPayRecord 声明了它但没有调用，所以不读任何字段。
 */
public class PayRecordBean {
}
