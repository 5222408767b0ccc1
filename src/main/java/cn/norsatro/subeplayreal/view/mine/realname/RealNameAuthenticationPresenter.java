/*
 * Sends the real-name request through the shared API service and hands the result to the view.
 * addDisposable links the call to the presenter, so the subscription it creates can be cleaned up
 * with the presenter.
 */
package cn.norsatro.subeplayreal.view.mine.realname;

import cn.norsatro.subeplayreal.bean.RealNameAuthenticationBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class RealNameAuthenticationPresenter extends RealNameAuthenticationContract.Presenter {

    //实名认证
    @Override
    public void realNameAuthentication(RequestBody requestBody) {
        // Each reply item goes to the view with a null error; onError sends a null bean plus the
        // exception's toString, which is how the view tells the two cases apart.
        addDisposable(getApiService().toRealNameAuthentication(requestBody), new DisposableObserver<RealNameAuthenticationBean>() {
            @Override
            public void onNext(RealNameAuthenticationBean realNameAuthenticationBean) {
                getView().realNameAuthenticationSuccess(realNameAuthenticationBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().realNameAuthenticationSuccess(null,e.toString());
            }

            // Nothing is done on completion because onNext has already given the view the reply.
            @Override
            public void onComplete() {

            }
        });
    }
}
