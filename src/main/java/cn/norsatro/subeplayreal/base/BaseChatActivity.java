/*
 * Same as BaseActivity but without the touch handling. On creation the activity registers itself
 * with the ActivityUtil singleton after the parent's setup, and both showToast overloads end in
 * one short Toast, with the resource id resolved to text first.
 */
package cn.norsatro.subeplayreal.base;

import android.os.Bundle;
import android.widget.Toast;

import cn.norsatro.subeplayreal.util.ActivityUtil;
import cn.receipt.netlibrary.xbase.XBaseActivity;

public abstract class BaseChatActivity<P extends BasePresenter> extends XBaseActivity<P> implements BaseView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(getActivity());
    }

    @Override
    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
