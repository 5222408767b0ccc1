/*
 * Gives each screen fragment a view inflated from getLayoutId, ButterKnife bindings and a
 * presenter created from the fragment's generic type argument. The presenter is built and attached
 * in onCreateView, before onBindView and onBindData run in onViewCreated, so both can use
 * getPresenter. onDestroyView detaches it, and the next onCreateView builds a new one.
 */
package cn.norsatro.subeplayreal.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment counterpart of XBaseActivity: inflates getLayoutId(), binds the views, creates and
 * attaches the presenter, then calls onBindView and onBindData once the view exists.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Throws IllegalStateException if no superclass names a presenter type.
        presenter = BasePresenter.create(getClass());
        presenter.attachView(this, requireContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(view, savedInstanceState);
        onBindData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching disposes the requests started for this view, so none of them answer into a
        // destroyed view.
        presenter.detachView();
    }

    protected abstract int getLayoutId();

    protected abstract void onBindView(View view, Bundle savedInstanceState);

    protected abstract void onBindData();

    public P getPresenter() {
        return presenter;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    @Override
    public void showToast(int msgId) {
        // Resolves the string resource, then shows it the same way as a text message.
        showToast(getString(msgId));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
