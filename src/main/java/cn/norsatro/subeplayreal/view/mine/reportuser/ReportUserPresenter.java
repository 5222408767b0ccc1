/*
 * Runs the two API calls for the participant-report screen and forwards each outcome to the view,
 * with one callback per request kind. Each subscription is registered through addDisposable.
 * Success delivers the bean with null error text; failure delivers null and the exception's text,
 * which the view shows as a toast.
 */
package cn.norsatro.subeplayreal.view.mine.reportuser;

import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ReportUserPresenter extends ReportUserContract.Presenter {

    @Override
    public void manageActivity(String activityId) {
        addDisposable(getApiService().toManageActivity(activityId), new DisposableObserver<ManageActivityBean>() {

            @Override
            public void onNext(ManageActivityBean manageActivityBean) {
                // The view still checks the bean's status, since a delivered bean may carry a
                // non-success status.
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
    public void reportUser(RequestBody body) {
        addDisposable(getApiService().toReportUser(body), new DisposableObserver<ReportContentBean>() {

            @Override
            public void onNext(ReportContentBean reportContentBean) {
                // The view dismisses the report dialog on this call whatever the status.
                getView().reportUserSuccess(reportContentBean,null);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures still reach reportUserSuccess, which dismisses the
                // dialog as well.
                getView().reportUserSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
