/*
 * Sends the change-password body through getApiService().toChangePwd and reports the result to the
 * view. onNext passes the bean with a null error, onError passes a null bean with the exception
 * text, and onComplete does nothing.
 */
package cn.norsatro.subeplayreal.view.mine.changepwd;

import cn.norsatro.subeplayreal.bean.ChangePwdBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * @Description: 账号与安全页面（修改密码）
 */
public class ChangePwdPresenter extends ChangePwdContract.Presenter {

    @Override
    public void changePwd(RequestBody requestBody) {
        addDisposable(getApiService().toChangePwd(requestBody), new DisposableObserver<ChangePwdBean>() {
            @Override
            public void onNext(ChangePwdBean changePwdBean) {
                getView().changePwdSuccess(changePwdBean, null);
            }

            @Override
            public void onError(Throwable e) {
                // e.toString() includes the exception's class name as well as its message, and
                // that whole text becomes the error toast.
                getView().changePwdSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
