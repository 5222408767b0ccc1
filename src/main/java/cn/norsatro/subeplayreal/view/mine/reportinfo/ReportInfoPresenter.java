/*
 * Sends the report-list request through the API service and reports back to the view, passing the
 * caller's code through unchanged so the view can tell a first load from an append.
 */
package cn.norsatro.subeplayreal.view.mine.reportinfo;

import cn.norsatro.subeplayreal.bean.ReportInfoBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ReportInfoPresenter extends ReportInfoContract.Presenter {

    @Override
    public void showReportInfo(RequestBody body, int code) {
        addDisposable(getApiService().toShowReportInfo(body), new DisposableObserver<ReportInfoBean>() {

            @Override
            public void onNext(ReportInfoBean reportInfoBean) {
                // Success passes null error text; the view decides by the bean, not the text.
                getView().showReportInfo(reportInfoBean,code,null);
            }

            @Override
            public void onError(Throwable e) {
                // Failure passes a null bean and the exception text, which the view shows as an
                // error toast.
                getView().showReportInfo(null,code,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
