/*
 * Runs the participant list and delete requests through the API service and forwards each outcome
 * to the view. Each call is registered with addDisposable. On success the view gets the bean and a
 * null error; on failure it gets a null bean and the exception's toString().
 */
package cn.norsatro.subeplayreal.view.play.manage;

import cn.norsatro.subeplayreal.adapter.DeletePeopleBean;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ManagePresenter extends ManageContract.Presenter {
    @Override
    public void manageActivity(String activity_id) {
        // activity_id is passed to toManageActivity unchanged, so a null id from the intent
        // reaches the service as null.
        addDisposable(getApiService().toManageActivity(activity_id), new DisposableObserver<ManageActivityBean>() {
            @Override
            public void onNext(ManageActivityBean manageActivityBean) {
                getView().manageActivitySuccess(manageActivityBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().manageActivitySuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deletePeople(RequestBody body, int token) {
        addDisposable(getApiService().toDeletePeople(body), new DisposableObserver<DeletePeopleBean>() {
            @Override
            public void onNext(DeletePeopleBean deletePeopleBean) {
                // token is handed back untouched so the view removes the participant it sent.
                getView().deletePeopleSuccess(deletePeopleBean,token,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().deletePeopleSuccess(null,token,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
