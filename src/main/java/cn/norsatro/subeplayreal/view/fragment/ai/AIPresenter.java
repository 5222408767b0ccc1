/*
 * Sends each AI-screen request through getApiService() and routes its outcome back to the view.
 * Every method pairs one API call with a DisposableObserver handed to addDisposable. onNext passes
 * the response bean with a null error, onError passes a null bean with e.toString(), and
 * onComplete does nothing. Values the caller supplies besides the body, like layouts, a TextView,
 * ids or a title, are captured by the anonymous observer and returned with either outcome so the
 * view can update the item that started the request.
 */
package cn.norsatro.subeplayreal.view.fragment.ai;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class AIPresenter extends AIContract.Presenter {
    @Override
    public void showActivityDetail(RequestBody body) {
        // If the call completes without emitting a value, neither onNext nor onError runs and the
        // view is never told, because onComplete is empty.
        addDisposable(getApiService().toShowActivityDetail(body), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean activityDetailBean) {
                getView().showActivityDetailSuccess(activityDetailBean, null);
            }

            @Override
            public void onError(Throwable e) {
                // e.toString() gives the exception class plus its message, for example a timeout
                // arrives as "java.net.SocketTimeoutException: timeout", so the view gets a
                // non-null message only on failure.
                getView().showActivityDetailSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addActivity(RequestBody body, int publisherId, String activityTitle, String rong_cloud_id) {
        addDisposable(getApiService().toAddActivity(body), new DisposableObserver<AddActivityBean>() {
            @Override
            public void onNext(AddActivityBean addActivityBean) {
                // The publisher, title and RongCloud id are not part of the request. They are
                // captured here and handed back on both success and failure.
                getView().addActivitySuccess(addActivityBean, null, publisherId, activityTitle, rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                // The three extra arguments are captured by the observer when addActivity is
                // called, so later changes to the caller's own fields do not alter what is
                // returned here.
                getView().addActivitySuccess(null, e.toString(), publisherId, activityTitle, rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportActivity(RequestBody body) {
        // Reporting an activity uses the same toReportUser call as reportReview; only the view
        // callback that receives the result differs.
        addDisposable(getApiService().toReportUser(body), new DisposableObserver<ReportContentBean>() {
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
    public void showReviewDetail(RequestBody body) {
        // No extra argument travels with this request, so if several review details are requested
        // at once the view cannot tell from the callback which reply belongs to which request.
        addDisposable(getApiService().toShowReviewDetail(body), new DisposableObserver<ReviewDetailBean>() {
            @Override
            public void onNext(ReviewDetailBean reviewDetailBean) {
                getView().showReviewDetailSuccess(reviewDetailBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showReviewDetailSuccess(null, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void followUpReview(RequestBody body, String followUpContent, LinearLayout ll_review_detail) {
        addDisposable(getApiService().toFollowUpReview(body), new DisposableObserver<FollowUpReviewBean>() {
            @Override
            public void onNext(FollowUpReviewBean followUpReviewBean) {
                // followUpContent is passed back with either outcome, giving the view the text it
                // sent alongside the server's reply and the layout to put it in.
                getView().followUpReviewSuccess(followUpReviewBean, followUpContent, ll_review_detail, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().followUpReviewSuccess(null, followUpContent, ll_review_detail, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeReview(RequestBody body, LinearLayout ll_review_item) {
        // ll_review_item marks which review row was liked; the observer holds this layout
        // reference until one of its callbacks runs.
        addDisposable(getApiService().toLikeReview(body), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean likeReviewBean) {
                getView().likeReviewSuccess(likeReviewBean, ll_review_item, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().likeReviewSuccess(null, ll_review_item, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportReview(RequestBody body) {
        // Same toReportUser call as reportActivity; the response is routed to reportReviewSuccess
        // instead.
        addDisposable(getApiService().toReportUser(body), new DisposableObserver<ReportContentBean>() {
            @Override
            public void onNext(ReportContentBean reportContentBean) {
                getView().reportReviewSuccess(reportContentBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().reportReviewSuccess(null, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * rong_cloud_id is not part of the request; it is passed back to the view.
     */
    @Override
    public void addFriend(RequestBody body, LinearLayout loadingLayout, String rong_cloud_id) {
        addDisposable(getApiService().toAddFriend(body), new DisposableObserver<AddFriendBean>() {
            @Override
            public void onNext(AddFriendBean addFriendBean) {
                getView().addFriendSuccess(addFriendBean, loadingLayout, null, rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                // On failure loadingLayout still comes back, so the view can dismiss its loading
                // indicator in both cases.
                getView().addFriendSuccess(null, loadingLayout, e.toString(), rong_cloud_id);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody body, TextView textView) {
        // textView is returned with the result so the view can write the relationship answer into
        // the widget that asked for it.
        addDisposable(getApiService().toJudgeFriendRelationShip(body), new DisposableObserver<JudgeFriendRelationshipBean>() {
            @Override
            public void onNext(JudgeFriendRelationshipBean judgeFriendRelationshipBean) {
                getView().judgeFriendRelationshipSuccess(judgeFriendRelationshipBean, textView, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null, textView, e.toString());

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
