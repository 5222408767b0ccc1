/*
 * Sends the play-section requests for a user's published activities and reviews to the API service
 * and reports each outcome back to the view. Every method pairs one API call with a
 * DisposableObserver handed to addDisposable. Its onNext passes the response bean with a null
 * message, and its onError passes a null bean with the exception text, both to the same view
 * callback. Extra arguments such as list positions, widgets or text are not sent to the server.
 * They are carried through to the callback so the view can update the item that started the
 * request.
 */
package cn.norsatro.subeplayreal.view.play.publish;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.EditActivityBean;
import cn.norsatro.subeplayreal.bean.EditReviewBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * Holds no fields of its own, so each call depends only on its arguments and on getApiService and
 * getView from the base presenter.
 */
public class PublishPresenter extends PublishContract.Presenter {
    @Override
    public void minePublishContent(RequestBody user_id) {
        // The callback's second argument is the error text and is null on success, so the view
        // tells the outcomes apart by which argument is null; a network failure arrives as (null,
        // e.toString()).
        addDisposable(getApiService().showMinePublishContent(user_id), new DisposableObserver<MinePublishContentBean>() {
            @Override
            public void onNext(MinePublishContentBean minePublishContentBean) {
                getView().minePublishContentSuccess(minePublishContentBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().minePublishContentSuccess(null, e.toString());
            }

            // Left empty because onNext already delivered the result; a stream that completes
            // without emitting would reach no view callback at all.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteActivity(String activityId, RequestBody status_param, int position, int type) {
        // Sends only activityId and status_param to the edit-activity endpoint. position and type
        // are returned unchanged on both paths so the view can find the list row; a failure for
        // row 3 arrives as (null, 3, type, message).
        addDisposable(getApiService().toEditActivity(activityId,status_param), new DisposableObserver<EditActivityBean>() {
            @Override
            public void onNext(EditActivityBean editActivityBean) {
                getView().deleteActivitySuccess(editActivityBean, position,type,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().deleteActivitySuccess(null, position,type,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteReview(String comment_id, RequestBody controller_param, int position) {
        // Sends comment_id and controller_param to the edit-review endpoint; position is echoed
        // back to deleteReviewSuccess on both paths.
        addDisposable(getApiService().toEditReview(comment_id,controller_param), new DisposableObserver<EditReviewBean>() {
            @Override
            public void onNext(EditReviewBean editReviewBean) {
                getView().deleteReviewSuccess(editReviewBean, position,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().deleteReviewSuccess(null, position,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showActivityDetail(RequestBody user_id, int position) {
        // The request body alone decides what is loaded; position only travels to
        // showActivityDetailSuccess so the result can be tied to the tapped item.
        addDisposable(getApiService().toShowActivityDetail(user_id), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean activityDetailBean) {
                getView().showActivityDetailSuccess(activityDetailBean, position,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showActivityDetailSuccess(null, position,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody add_friend_param, TextView textView) {
        // The TextView is handed back with the result so the view can change that exact label,
        // including on error when the bean is null.
        addDisposable(getApiService().toJudgeFriendRelationShip(add_friend_param), new DisposableObserver<JudgeFriendRelationshipBean>() {
            @Override
            public void onNext(JudgeFriendRelationshipBean judgeFriendRelationshipBean) {
                getView().judgeFriendRelationshipSuccess(judgeFriendRelationshipBean,textView,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null, textView,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addFriend(RequestBody add_friend_param, LinearLayout linearLayout,String rong_cloud_id) {
        // rong_cloud_id is never sent; it is passed as the last argument to addFriendSuccess,
        // after the error text, whereas the other callbacks here end with the message.
        addDisposable(getApiService().toAddFriend(add_friend_param), new DisposableObserver<AddFriendBean>() {
            @Override
            public void onNext(AddFriendBean addFriendBean) {
                getView().addFriendSuccess(addFriendBean,linearLayout,null,rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                getView().addFriendSuccess(null,linearLayout, e.toString(),rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportActivity(RequestBody description_param) {
        // Sends description_param to the report endpoint; the callback carries only the bean and
        // the message.
        addDisposable(getApiService().toReportUser(description_param), new DisposableObserver<ReportContentBean>() {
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
    public void showReviewDetail(RequestBody review_param, int position) {
        // As with activity details, position is not part of the request and is returned with
        // either outcome.
        addDisposable(getApiService().toShowReviewDetail(review_param), new DisposableObserver<ReviewDetailBean>() {
            @Override
            public void onNext(ReviewDetailBean reviewDetailBean) {
                getView().showReviewDetailSuccess(reviewDetailBean, position,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showReviewDetailSuccess(null, position,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeReview(RequestBody like_param, LinearLayout linearLayout) {
        // linearLayout is echoed so the view can refresh the control that was tapped, even when
        // the bean is null on error.
        addDisposable(getApiService().toLikeReview(like_param), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean likeReviewBean) {
                getView().likeReviewSuccess(likeReviewBean, linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().likeReviewSuccess(null, linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void followUpReview(RequestBody updateComment_param, String pushContent, LinearLayout linearLayout) {
        // pushContent is not part of the request; it comes back with the result so the view can
        // show the text it submitted inside linearLayout.
        addDisposable(getApiService().toFollowUpReview(updateComment_param), new DisposableObserver<FollowUpReviewBean>() {
            @Override
            public void onNext(FollowUpReviewBean followUpReviewBean) {
                getView().followUpReviewSuccess(followUpReviewBean, pushContent, linearLayout,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().followUpReviewSuccess(null, pushContent, linearLayout,e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
