/*
 * Sends each history-record request through the API service and reports the outcome to the view.
 * Every method hands the service call and an anonymous DisposableObserver to addDisposable from
 * the base presenter. onNext passes the bean with a null error. onError passes a null bean with
 * the throwable's text. onComplete does nothing. Arguments such as the layout and the follow-up
 * text are captured by the observer and returned in both outcomes.
 */
package cn.norsatro.subeplayreal.view.mine.historyrecord;

import android.widget.LinearLayout;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HistoryRecordBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * 历史棋谱Presenter
 */
public class HistoryRecordPresenter extends HistoryRecordContract.Presenter {
    @Override
    public void historyRecord(RequestBody body) {
        // The view is looked up through getView when the response arrives, not when the request is
        // sent.
        addDisposable(getApiService().toShowHistoryRecord(body), new DisposableObserver<HistoryRecordBean>() {
            @Override
            public void onNext(HistoryRecordBean historyRecordBean) {
                getView().historyRecordSuccess(historyRecordBean,null);
            }

            @Override
            public void onError(Throwable e) {
                // toString gives the class name plus the message, for example
                // "java.net.SocketTimeoutException: timeout", so the view gets more than the bare
                // message.
                getView().historyRecordSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showActivityDetail(RequestBody body) {
        // Follows the same pattern as historyRecord, reporting through showActivityDetailSuccess.
        addDisposable(getApiService().toShowActivityDetail(body), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean activityDetailBean) {
                getView().showActivityDetailSuccess(activityDetailBean,null);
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

    @Override
    public void showReviewDetail(RequestBody body) {
        // Follows the same pattern, reporting through showReviewDetailSuccess.
        addDisposable(getApiService().toShowReviewDetail(body), new DisposableObserver<ReviewDetailBean>() {
            @Override
            public void onNext(ReviewDetailBean reviewDetailBean) {
                getView().showReviewDetailSuccess(reviewDetailBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showReviewDetailSuccess(null,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeReview(RequestBody body, LinearLayout linearLayout) {
        // linearLayout is captured by the observer, so the view gets the same layout object
        // whether the like succeeds or fails.
        addDisposable(getApiService().toLikeReview(body), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean likeReviewBean) {
                getView().likeReviewSuccess(likeReviewBean,linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                // The layout is passed on failure too, so the view can still find the widget the
                // request came from.
                getView().likeReviewSuccess(null,linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void followUpReview(RequestBody body, String followUpContent, LinearLayout linearLayout) {
        // followUpContent is kept alongside the request. The callback then has the submitted text,
        // even though the request body is not passed back.
        addDisposable(getApiService().toFollowUpReview(body), new DisposableObserver<FollowUpReviewBean>() {
            @Override
            public void onNext(FollowUpReviewBean followUpReviewBean) {
                getView().followUpReviewSuccess(followUpReviewBean,followUpContent,linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                // On error both the text and the layout are still returned, so the view can act on
                // the comment that failed.
                getView().followUpReviewSuccess(null,followUpContent,linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
