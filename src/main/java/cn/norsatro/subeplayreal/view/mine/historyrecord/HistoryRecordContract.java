/*
 * Declares the history record screen's five requests and the callback that answers each one. Every
 * view callback receives a result bean and an error string. Extra arguments given to a presenter
 * method, such as a LinearLayout or the follow-up text, come back unchanged in the matching
 * callback. That lets the view act on the same widget or text it supplied.
 */
package cn.norsatro.subeplayreal.view.mine.historyrecord;

import android.widget.LinearLayout;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HistoryRecordBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;

import okhttp3.RequestBody;

/**
 * 历史棋谱Contract
 */
public class HistoryRecordContract {
    /**
     * Each callback gets a bean on success or an error text on failure. The view tells the two
     * cases apart by which argument is null.
     */
    interface View extends BaseView {
        //获取历史棋谱列表返回
        void historyRecordSuccess(HistoryRecordBean bean, String error);
        //查看活动详情接口
        void showActivityDetailSuccess(ActivityDetailBean bean, String error);
        //查看某个复盘详情接口返回
        void showReviewDetailSuccess(ReviewDetailBean bean, String error);
        //点赞接口返回
        void likeReviewSuccess(LikeReviewBean bean, LinearLayout linearLayout, String error);
        //发布跟贴评论接口返回
        void followUpReviewSuccess(FollowUpReviewBean bean, String followUpContent, LinearLayout linearLayout, String error);
    }

    /**
     * Each method takes a prepared request body; building the body is the caller's job.
     */
    abstract static class Presenter extends BasePresenter<View> {
        //获取历史棋谱列表
        public abstract void historyRecord(RequestBody body);
        //查看活动详情接口
        public abstract void showActivityDetail(RequestBody body);
        //查看某个复盘详情接口
        public abstract void showReviewDetail(RequestBody body);
        //点赞接口
        public abstract void likeReview(RequestBody body, LinearLayout linearLayout);
        //发布跟贴评论接口
        public abstract void followUpReview(RequestBody body, String followUpContent, LinearLayout linearLayout);
    }
}
