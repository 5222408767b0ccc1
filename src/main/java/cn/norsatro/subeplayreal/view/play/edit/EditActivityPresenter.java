/*
 * Sends the edit through getApiService().toEditActivity with the id and body, then reports to the
 * view. On success it passes the bean with a null error; on failure it passes a null bean with
 * e.toString().
 */
package cn.norsatro.subeplayreal.view.play.edit;

import cn.norsatro.subeplayreal.bean.EditActivityBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class EditActivityPresenter extends EditActivityContract.Presenter {

    @Override
    public void editActivity(String activity_id, RequestBody requestBody) {
        addDisposable(getApiService().toEditActivity(activity_id, requestBody), new DisposableObserver<EditActivityBean>() {
            @Override
            public void onNext(EditActivityBean editActivityBean) {
                getView().editActivitySuccess(editActivityBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().editActivitySuccess(null,e.toString());
            }

            // Empty, because onNext already delivered the reply.
            @Override
            public void onComplete() {
            }
        });
    }
}
