package cn.receipt.netlibrary.xbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cn.norsatro.subeplayreal.base.BasePresenter;

/**
 * Sets the layout, binds the views, creates the presenter named by the type argument and attaches
 * this screen to it, then calls onBindView and onBindData.
 */
public abstract class XBaseActivity<P extends BasePresenter> extends AppCompatActivity implements XBaseView {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = BasePresenter.create(getClass());
        presenter.attachView(this, this);
        onBindView(savedInstanceState);
        onBindData();
    }

    protected abstract int getLayoutId();

    protected abstract void onBindView(Bundle savedInstanceState);

    protected abstract void onBindData();

    public P getPresenter() {
        return presenter;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are disposed, so no callback reaches a finished screen.
        presenter.detachView();
    }
}
