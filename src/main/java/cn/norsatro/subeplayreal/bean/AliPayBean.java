/*
 * Answer to creating an Alipay order, holding a status text, a message and the order string that
 * is passed on to the payment call.
 */
package cn.norsatro.subeplayreal.bean;

/**
 * 生成支付宝订单-返回信息
 */
public class AliPayBean {

    private String status;
    private String message;
    /**
     * 服务端签好的orderInfo，交给PayTask.payV2
     */
    private String alipay_order_string;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAlipay_order_string() {
        return alipay_order_string;
    }
}
