package cn.norsatro.subeplayreal.base;

import cn.receipt.netlibrary.xbase.XBaseView;

/**
 * View contract that adds toast messages, given by resource id or by text.
 */
public interface BaseView extends XBaseView {
    /**
     * 提示信息-整形
     * @param msgId msgId
     */
    void showToast(int msgId);

    /**
     * 提示信息-字符串
     * @param msg msg
     */
    void showToast(String msg);
}
