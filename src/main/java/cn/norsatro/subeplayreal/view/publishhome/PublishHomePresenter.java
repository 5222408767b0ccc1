/*
 * Implements the contract's six requests by handing each api call's Observable, together with an
 * observer, to addDisposable and reporting the outcome to the view. Every method follows one
 * pattern: onNext passes the bean with a null content string, onError passes a null bean with
 * e.toString(), and onComplete does nothing. The same view callback therefore serves both success
 * and failure, and the bean or text argument shows which one happened.
 */
package cn.norsatro.subeplayreal.view.publishhome;

import android.widget.LinearLayout;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class PublishHomePresenter extends PublishHomeContract.Presenter {
    @Override
    public void showPublishUserHome(RequestBody requestBody) {
        addDisposable(getApiService().toShowPublishUserHomeAndActivity(requestBody), new DisposableObserver<PublishUserHomeAndActivityBean>() {
            @Override
            public void onNext(PublishUserHomeAndActivityBean publishUserHomeAndActivityBean) {
                // A null content marks success, and the bean carries the server response.
                getView().showPublishUserHomeSuccess(publishUserHomeAndActivityBean, null);
            }

            @Override
            public void onError(Throwable e) {
                // e.toString() gives the exception class name followed by its message, so the view
                // receives text rather than the Throwable.
                getView().showPublishUserHomeSuccess(null, e.toString());
            }

            // Left empty because the result was already delivered in onNext or onError.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showActivityDetail(RequestBody requestBody) {
        addDisposable(getApiService().toShowActivityDetail(requestBody), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean activityDetailBean) {
                getView().showActivityDetailSuccess(activityDetailBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showActivityDetailSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addActivity(RequestBody requestBody, LinearLayout linearLayout, String activityTitle, String rong_cloud_id) {
        addDisposable(getApiService().toAddActivity(requestBody), new DisposableObserver<AddActivityBean>() {
            @Override
            public void onNext(AddActivityBean addActivityBean) {
                getView().addActivitySuccess(addActivityBean, linearLayout, null, activityTitle, rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                // The failure path still returns the layout, title and rong_cloud_id, with the
                // bean set to null.
                getView().addActivitySuccess(null, linearLayout, e.toString(), activityTitle, rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void addFriend(RequestBody requestBody) {
        addDisposable(getApiService().toAddFriend(requestBody), new DisposableObserver<AddFriendBean>() {
            @Override
            public void onNext(AddFriendBean addFriendBean) {
                getView().addFriendSuccess(addFriendBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().addFriendSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportActivity(RequestBody requestBody) {
        // Sends the report through the api's toReportUser call and delivers a ReportContentBean to
        // reportActivitySuccess.
        addDisposable(getApiService().toReportUser(requestBody), new DisposableObserver<ReportContentBean>() {
            @Override
            public void onNext(ReportContentBean reportContentBean) {
                getView().reportActivitySuccess(reportContentBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().reportActivitySuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody requestBody) {
        // Same pattern: the relationship result, or the error text, reaches
        // judgeFriendRelationshipSuccess.
        addDisposable(getApiService().toJudgeFriendRelationShip(requestBody), new DisposableObserver<JudgeFriendRelationshipBean>() {
            @Override
            public void onNext(JudgeFriendRelationshipBean judgeFriendRelationshipBean) {
                getView().judgeFriendRelationshipSuccess(judgeFriendRelationshipBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
