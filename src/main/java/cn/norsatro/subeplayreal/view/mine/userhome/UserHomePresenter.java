/*
 * Sends the published-content and activity-detail requests through the shared API service and
 * hands each result to the view. Each request is registered through addDisposable with an
 * observer. A received bean goes to the view with a null error, and a failure goes as a null bean
 * with the throwable's text, which the view checks to choose its path.
 */
package cn.norsatro.subeplayreal.view.mine.userhome;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class UserHomePresenter extends UserHomeContract.Presenter {

    @Override
    public void minePublishContent(RequestBody body) {
        addDisposable(getApiService().showMinePublishContent(body), new DisposableObserver<MinePublishContentBean>() {
            @Override
            public void onNext(MinePublishContentBean bean) {
                getView().minePublishContentSuccess(bean,null);
            }

            @Override
            public void onError(Throwable e) {
                // toString gives the exception's class name followed by its message, when it has
                // one.
                getView().minePublishContentSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showActivityDetail(RequestBody body) {
        addDisposable(getApiService().toShowActivityDetail(body), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean bean) {
                getView().showActivityDetailSuccess(bean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showActivityDetailSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
