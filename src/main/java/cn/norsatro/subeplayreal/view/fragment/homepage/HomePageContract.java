package cn.norsatro.subeplayreal.view.fragment.homepage;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HomePageTypeBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ShopInfoBean;
import cn.norsatro.subeplayreal.bean.ShowCheckInBean;

import okhttp3.RequestBody;

/**
 * Pairs the home page view callbacks with their presenter requests. Callbacks carry the extra
 * presenter arguments so each result can be matched to the request that made it.
 */
public class HomePageContract {
    interface View extends BaseView {

        void homePageListSuccess(HomePageTypeBean homePageTypeBean, int type, String errorMessage);

        /**
         * The argument order differs from the presenter: msg comes before position here, while the
         * presenter takes code and then position.
         */
        void showReviewDetailSuccess(ReviewDetailBean reviewDetailBean, int code, String msg, int position);

        void followUpReviewSuccess(FollowUpReviewBean followUpReviewBean, String followUpContent, int position, LinearLayout ll_review_detail, String msg);

        void showShopInfoSuccess(ShopInfoBean shopInfoBean, String shopName, String shopPic, int reviewCount, int goodReview, int badReview, String msg);

        /**
         * There are three like-review callbacks. This one carries the shop dialog's row (if_like,
         * position, fromWhere), the detail one carries a layout, and likeReviewSuccess carries
         * nothing extra.
         */
        void showShopLikeReviewSuccess(LikeReviewBean likeReviewBean, int if_like, int position, int fromWhere, String msg);

        void showDetailLikeReviewSuccess(LikeReviewBean likeReviewBean, LinearLayout ll_review_detail, String msg);

        void likeReviewSuccess(LikeReviewBean likeReviewBean, String msg);

        void reportReviewSuccess(ReportContentBean reportContentBean, String msg);

        /**
         * Unlike the AI screen, this addFriend passes back only the RongCloud id, not a layout.
         */
        void addFriendSuccess(AddFriendBean addFriendBean, String msg, String rong_cloud_id);

        /**
         * The TextView is returned so the callback can update the view that asked.
         */
        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, TextView textView, String msg);

        void showCheckInSuccess(ShowCheckInBean showCheckInBean, TextView textView, String msg);
    }

    static abstract class Presenter extends BasePresenter<View> {
        public abstract void homePageList(RequestBody body, int code);

        public abstract void showReviewDetail(RequestBody body, int code, int position);

        public abstract void followUpReview(RequestBody body, String followUpContent, int position, LinearLayout ll_review_detail);

        public abstract void showShopInfo(RequestBody body, String shopName, String shopPic, int reviewCount, int goodReview, int badReview);

        public abstract void showShopLikeReview(RequestBody body, int if_like, int position, int fromWhere);

        public abstract void showDetailLikeReview(RequestBody body, LinearLayout ll_review_detail);

        public abstract void likeReview(RequestBody body);

        public abstract void reportReview(RequestBody body);

        /**
         * rong_cloud_id is not part of the body. It comes back in addFriendSuccess.
         */
        public abstract void addFriend(RequestBody body, String rong_cloud_id);

        public abstract void judgeFriendRelationship(RequestBody body, TextView textView);

        public abstract void showCheckIn(RequestBody body, TextView textView);
    }
}
