/*
 * Declares the calls the publish screen makes on its presenter and the reply callback for each.
 * Most presenter calls take a JSON RequestBody plus a list position or widget, and the matching
 * callback has a parameter of the same kind. Each callback also carries an error or message
 * string.
 */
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

    interface View extends BaseView{

        void minePublishContentSuccess(MinePublishContentBean minePublishContentBean,String errorInfo );

        /**
         * Pairs with showActivityDetail, which takes the same int position.
         */
        void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, int position, String msg);

        /**
         * Pairs with addFriend, which takes the same LinearLayout and rong_cloud_id arguments.
         */
        void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout linearLayout, String errorInfo, String rong_cloud_id);

        void reportActivitySuccess(ReportContentBean reportContentBean, String errorInfo);

        /**
         * Takes back the position and type passed to deleteActivity.
         */
        void deleteActivitySuccess(EditActivityBean editActivityBean, int position, int type, String msg);

        void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, int position, String errorInfo);

        void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout linearLayout, String msg);

        /**
         * Besides the layout, this reply gets the same followUpContent String that followUpReview
         * takes.
         */
        void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String followUpContent, LinearLayout linearLayout, String msg);

        /**
         * The TextView here matches the tv_name given to judgeFriendRelationship.
         */
        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView tv_name, String msg);

        /**
         * Pairs with deleteReview's position; unlike deleteActivitySuccess it has no type
         * argument.
         */
        void deleteReviewSuccess(EditReviewBean editReviewBean, int position, String msg);

    }

    abstract static class Presenter extends BasePresenter<View>{

        /**
         * Takes only a body and no position or view, like reportActivity.
         */
        public abstract void minePublishContent(RequestBody body);

        public abstract void showActivityDetail(RequestBody body, int position);

        public abstract void addFriend(RequestBody body, LinearLayout linearLayout, String rong_cloud_id);

        public abstract void reportActivity(RequestBody body);

        /**
         * activityId goes into the request path, as commentId does for deleteReview.
         */
        public abstract void deleteActivity(String activityId, RequestBody body, int position, int type);

        public abstract void showReviewDetail(RequestBody body, int position);

        public abstract void likeReview(RequestBody body, LinearLayout linearLayout);

        public abstract void followUpReview(RequestBody body, String followUpContent, LinearLayout linearLayout);

        public abstract void judgeFriendRelationship(RequestBody body, TextView tv_name);

        public abstract void deleteReview(String commentId, RequestBody body, int position);

    }
}
