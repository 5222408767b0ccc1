/*
 * Sends three network requests for the applicant-management screen: list the users of an activity,
 * report a user, and agree or disagree with a user. Each method passes an observable from
 * getApiService() and a DisposableObserver to addDisposable. Each outcome goes back to the view
 * through one callback per request. On success that callback gets the bean and a null error; on
 * failure it gets a null bean and e.toString(). onComplete is empty in all three observers, so the
 * view hears only from onNext or onError.
 */
package cn.norsatro.subeplayreal.view.mine.applyforusermanage;

import cn.norsatro.subeplayreal.bean.AgreeOrDisagreeUserBean;
import cn.norsatro.subeplayreal.bean.AllUsersForActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * @Description: 我的发布页面（用户资料审核）发布者
 */
public class ApplyForUserManagePresenter extends ApplyForUserManageContract.Presenter {
    @Override
    public void showAllUsersForActivity(RequestBody requestBody) {
        addDisposable(getApiService().toShowAllUserForActivity(requestBody), new DisposableObserver<AllUsersForActivityBean>() {
            @Override
            public void onNext(AllUsersForActivityBean allUsersForActivityBean) {
                getView().showAllUsersForActivitySuccess(allUsersForActivityBean,
                        null);
            }

            @Override
            public void onError(Throwable e) {
                // The bean is null on this path, so the view must check for null before reading it
                // and show the error string instead.
                getView().showAllUsersForActivitySuccess(null,
                        e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportUser(RequestBody requestBody) {
        addDisposable(getApiService().toReportUser(requestBody), new DisposableObserver<ReportContentBean>() {
            @Override
            public void onNext(ReportContentBean reportContentBean) {
                getView().reportUserSuccess(reportContentBean,
                        null);
            }

            @Override
            public void onError(Throwable e) {
                // As with the user list, a failure reaches the same view method with a null bean
                // and the exception text.
                getView().reportUserSuccess(null,
                        e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void agreeOrDisagreeUser(RequestBody requestBody, String rong_cloud_id) {
        // rong_cloud_id is not part of the request body; the observer captures it and returns it
        // unchanged with both success and failure, so the view gets it next to the result.
        addDisposable(getApiService().toAgreeOrDisagreeUser(requestBody), new DisposableObserver<AgreeOrDisagreeUserBean>() {
            @Override
            public void onNext(AgreeOrDisagreeUserBean agreeOrDisagreeUserBean) {
                getView().agreeOrDisagreeUserSuccess(agreeOrDisagreeUserBean,
                        null,
                        rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                getView().agreeOrDisagreeUserSuccess(null,
                        e.toString(),
                        rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
