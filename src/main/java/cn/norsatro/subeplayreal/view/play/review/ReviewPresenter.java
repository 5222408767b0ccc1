/*
 * Runs the review screen's network requests and reports each outcome back to the view. Every
 * method passes its request body to one API service call and registers the resulting stream with
 * an observer through addDisposable. The observer forwards the result to the matching View
 * callback along with the caller's context arguments, which it captures unchanged. Success
 * delivers the bean with a null error, failure delivers a null bean with the exception's text, and
 * completion does nothing. So the view decides what to show from whether the error is null.
 */
package cn.norsatro.subeplayreal.view.play.review;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ReviewListBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ReviewPresenter extends ReviewContract.Presenter{
    @Override
    public void reviewList(RequestBody body, int type) {
        // type is captured by the anonymous observer and echoed in both outcomes, so the response
        // stays tied to the request that produced it.
        addDisposable(getApiService().toShowReviewList(body), new DisposableObserver<ReviewListBean>() {
            //展示点评
            @Override
            public void onNext(ReviewListBean reviewListBean) {
                getView().reviewListSuccess(reviewListBean,type, null);
            }

            @Override
            public void onError(Throwable e) {
                // e.toString() gives the exception class name followed by its message, if any, not
                // just the message, so the view receives text such as the exception type plus the
                // reason.
                getView().reviewListSuccess(null,type, e.toString());
            }

            // Left empty: the view is called only from onNext or onError, so a stream that
            // completes without emitting an item never reaches the view.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showReviewDetail(RequestBody body, int position) {
        // position is handed back untouched on success and on failure, so the result can be
        // applied to the list row it was requested for.
        addDisposable(getApiService().toShowReviewDetail(body), new DisposableObserver<ReviewDetailBean>() {
            //展示点评详情
            @Override
            public void onNext(ReviewDetailBean reviewDetailBean) {
                getView().showReviewDetailSuccess(reviewDetailBean,position,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showReviewDetailSuccess(null,position,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void followUpReview(RequestBody body, String reviewId, LinearLayout linearLayout) {
        // reviewId and the LinearLayout are returned to the view in both outcomes, so the
        // follow-up result reaches the same review and widget that started it.
        addDisposable(getApiService().toFollowUpReview(body), new DisposableObserver<FollowUpReviewBean>() {
            //跟评点评
            @Override
            public void onNext(FollowUpReviewBean followUpReviewBean) {
                getView().followUpReviewSuccess(followUpReviewBean,reviewId,linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().followUpReviewSuccess(null,reviewId,linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeReview(RequestBody body, LinearLayout linearLayout) {
        // The LinearLayout passed in comes back with the result, so the like state is updated on
        // the widget that was tapped.
        addDisposable(getApiService().toLikeReview(body), new DisposableObserver<LikeReviewBean>() {
            //点赞点评
            @Override
            public void onNext(LikeReviewBean likeReviewBean) {
                getView().likeReviewSuccess(likeReviewBean,linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().likeReviewSuccess(null,linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportReview(RequestBody body) {
        // Calls the API's report-user endpoint; the callback carries no context argument, so the
        // view cannot tell concurrent reports apart.
        addDisposable(getApiService().toReportUser(body), new DisposableObserver<ReportContentBean>() {
            //举报用户
            @Override
            public void onNext(ReportContentBean reportContentBean) {
                getView().reportReviewSuccess(reportContentBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().reportReviewSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addFriend(RequestBody body, LinearLayout linearLayout, String rong_cloud_id) {
        addDisposable(getApiService().toAddFriend(body), new DisposableObserver<AddFriendBean>() {
            //添加好友
            @Override
            public void onNext(AddFriendBean addFriendBean) {
                // The callback order is bean, layout, error, then rong_cloud_id, which differs
                // from this method's own parameter order.
                getView().addFriendSuccess(addFriendBean,linearLayout,null,rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                getView().addFriendSuccess(null,linearLayout,e.toString(),rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody body, TextView textView) {
        // The TextView travels with the request so the relationship answer can be written into the
        // widget that asked for it.
        addDisposable(getApiService().toJudgeFriendRelationShip(body), new DisposableObserver<JudgeFriendRelationshipBean>() {
            //判断是否好友
            @Override
            public void onNext(JudgeFriendRelationshipBean judgeFriendRelationshipBean) {
                getView().judgeFriendRelationshipSuccess(judgeFriendRelationshipBean,textView,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null,textView,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
