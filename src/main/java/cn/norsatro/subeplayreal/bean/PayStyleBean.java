/*
 * Lists the purchasable point packages, each pairing an id and a point amount with a price string.
 */
package cn.norsatro.subeplayreal.bean;

import java.util.List;

/**
 * 支付套餐-返回信息
 */
public class PayStyleBean {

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
         * Both primitive, so missing keys read 0; the price alone stays text.
         */
        private int package_id;
        private int points_amount;
        /**
         * 金额(元)，数字或文本均可，原样显示
         */
        private String price;

        public int getPackage_id() {
            return package_id;
        }

        public int getPoints_amount() {
            return points_amount;
        }

        public String getPrice() {
            return price;
        }
    }
}
