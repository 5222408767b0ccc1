/*
 * Defines how the review screen and its presenter talk to each other. Each presenter method takes
 * a prepared OkHttp request body and some caller context: a type, a list position, a review id, or
 * the LinearLayout or TextView involved. The view gets that same context back in a matching
 * callback. Each callback carries either a parsed bean with a null error string, or a null bean
 * with the error text, so the view knows which widget to update and whether the request failed.
 */
package cn.norsatro.subeplayreal.view.play.review;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ReviewListBean;

import okhttp3.RequestBody;

public class ReviewContract {

    /**
     * 接口
     */
    interface View extends BaseView {
        /**
         * The type passed to reviewList comes back unchanged here, so the view can tell which kind
         * of list request this response belongs to.
         */
        void reviewListSuccess(ReviewListBean reviewListBean,int type, String error);
        void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean,int position, String error);
        void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String reviewId, LinearLayout linearLayout, String error);
        void likeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout linearLayout, String error);
        void reportReviewSuccess(ReportContentBean reportContentBean, String error);
        /**
         * rong_cloud_id comes after the error here, though it comes last among the arguments of
         * addFriend too; mind the order when adding parameters.
         */
        void addFriendSuccess(AddFriendBean addFriendBean, LinearLayout linearLayout, String error, String rong_cloud_id);
        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean,TextView textView, String error);
    }
    /**
     * Each abstract method pairs with the View callback of the same action, and the context
     * arguments are handed through in the same order.
     */
    abstract static class Presenter extends BasePresenter<View> {
        //展示点评
        public abstract void reviewList(RequestBody body,int type);
        //展示点评详情
        public abstract void showReviewDetail(RequestBody body,int position);
        //跟评点评
        public abstract void followUpReview(RequestBody body,String reviewId, LinearLayout linearLayout);
        //点赞点评
        public abstract void likeReview(RequestBody body, LinearLayout linearLayout);
        //举报用户
        public abstract void reportReview(RequestBody body);
        //添加好友
        public abstract void addFriend(RequestBody body,LinearLayout linearLayout,String rong_cloud_id);
        //判断是否是好友
        public abstract void judgeFriendRelationship(RequestBody body,TextView textView);
    }


}
