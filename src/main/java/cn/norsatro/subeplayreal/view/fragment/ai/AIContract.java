/*
 * Pairs the AI screen's view callbacks with the presenter requests that feed them: each Presenter
 * method takes a RequestBody for one server call, and the View method of matching name receives
 * the outcome. Each View method takes both a result bean and an error string, so one callback
 * covers success and failure. Extra arguments such as layouts, a TextView, ids or a title go into
 * the presenter and come back unchanged, so the view knows which widget or item the answer is for.
 */
package cn.norsatro.subeplayreal.view.fragment.ai;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;

import okhttp3.RequestBody;

public class AIContract {
    /**
     * Every callback here is named with Success but is also called on failure, so code in the view
     * should check errorMessage or a null bean instead of assuming the request worked.
     */
    interface View extends BaseView {

        void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, String errorMessage);

        void addActivitySuccess(AddActivityBean addActivityBean, String errorMessage, int publisherId, String activityTitle, String rong_cloud_id);

        void reportActivitySuccess(ReportContentBean reportContentBean, String errorMessage);

        void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, String errorMessage);

        void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String followUpContent, LinearLayout ll_review_detail, String errorMessage);

        void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout ll_review_item, String errorMessage);

        void reportReviewSuccess(ReportContentBean reportContentBean, String errorMessage);

        void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout loadingLayout, String errorMessage, String rong_cloud_id);

        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView textView, String errorMessage);
    }

    /**
     * AIPresenter implements each of these by calling the matching View method from its observer's
     * onNext or onError.
     */
    static abstract class Presenter extends BasePresenter<View> {
        public abstract void showActivityDetail(RequestBody body);

        public abstract void addActivity(RequestBody body, int publisherId, String activityTitle, String rong_cloud_id);

        public abstract void reportActivity(RequestBody body);

        public abstract void showReviewDetail(RequestBody body);

        public abstract void followUpReview(RequestBody body, String followUpContent, LinearLayout ll_review_detail);

        public abstract void likeReview(RequestBody body, LinearLayout ll_review_item);

        public abstract void reportReview(RequestBody body);

        /**
         * The third argument comes back as the rong_cloud_id argument of addFriendSuccess.
         */
        public abstract void addFriend(RequestBody body, LinearLayout loadingLayout, String rong_cloud_id);

        public abstract void judgeFriendRelationship(RequestBody body, TextView textView);
    }
}
