package cn.norsatro.subeplayreal.view.play.publish;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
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

import okhttp3.RequestBody;

public class PublishContract {

    /**
     * Most callbacks carry back what the matching request was given (a row position, a
     * LinearLayout or a TextView), so the result can update that same element.
     */
    interface View extends BaseView{

        void minePublishContentSuccess(MinePublishContentBean minePublishContentBean,String errorInfo );

        void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, int position, String msg);

        void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout linearLayout, String msg, String errorInfo);

        void reportActivitySuccess(ReportContentBean reportContentBean, String errorInfo);

        /**
         * Takes two indices, in line with the position and act_position passed to deleteActivity.
         */
        void deleteActivitySuccess(EditActivityBean addFriendBean, int position, int act_position, String msg);

        void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, int position, String errorInfo);

        void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout linearLayout, String msg);

        void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String reviewId, LinearLayout linearLayout, String msg);

        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView tv_name, String msg);

        void deleteReviewSuccess(EditReviewBean editReviewBean, int position, String msg);

    }

    /**
     * Requests take a prebuilt RequestBody, including showActivityDetail and showReviewDetail,
     * whose ids travel as bodies rather than strings.
     */
    abstract static class Presenter extends BasePresenter<View>{

        public abstract void minePublishContent(RequestBody body);

        public abstract void showActivityDetail(RequestBody activity_id, int position);

        public abstract void addFriend(RequestBody body, LinearLayout linearLayout, String self_id);

        public abstract void reportActivity(RequestBody body);

        /**
         * type is a caller-chosen string, taken the same way by deleteReview.
         */
        public abstract void deleteActivity(String type, RequestBody body, int position, int act_position);

        public abstract void showReviewDetail(RequestBody review_id, int id);

        public abstract void likeReview(RequestBody body, LinearLayout linearLayout);

        public abstract void followUpReview(RequestBody body, String follow_id, LinearLayout linearLayout);

        public abstract void judgeFriendRelationship(RequestBody body, TextView tv_name);

        public abstract void deleteReview(String type, RequestBody body, int position);

    }
}
