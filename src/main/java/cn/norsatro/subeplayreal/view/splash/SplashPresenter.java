/*
 * Sends the phone-registration request through the API service, registering the subscription with
 * addDisposable, and forwards each result to the view. Errors reach the view as a null result,
 * which the splash screen treats as "go to login".
 */
package cn.norsatro.subeplayreal.view.splash;

import cn.norsatro.subeplayreal.bean.CheckPhoneRegisterBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class SplashPresenter extends SplashContract.Presenter {
    @Override
    public void checkPhoneRegister(RequestBody body) {
        addDisposable(getApiService().toCheckPhoneRegister(body), new DisposableObserver<CheckPhoneRegisterBean>() {
            @Override
            public void onNext(CheckPhoneRegisterBean checkPhoneRegisterBean) {
                getView().checkPhoneRegisterSuccess(checkPhoneRegisterBean);
            }

            @Override
            public void onError(Throwable e) {
                // Reports failure as null instead of throwing, so the view always gets a callback
                // to route on.
                getView().checkPhoneRegisterSuccess(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
