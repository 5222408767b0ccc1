/*
 * Defines the paired presenter and view roles for the publisher's home screen. Each of the six
 * Presenter requests has one View callback that receives either the parsed bean or an error text.
 * The nested View interface here is this contract's own view, not android.view.View.
 */
package cn.norsatro.subeplayreal.view.publishhome;

import android.widget.LinearLayout;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import okhttp3.RequestBody;

public class PublishHomeContract {

    /**
     * BasePresenter is typed by the nested View interface below, so a presenter subclass reports
     * to those callbacks. Every request takes a prepared okhttp RequestBody from the caller.
     */
    abstract static class Presenter extends BasePresenter<View> {
        //展示发布活动的人的个人首页
        public abstract void showPublishUserHome(RequestBody requestBody);

        //展示活动详情
        public abstract void showActivityDetail(RequestBody requestBody);

        //报名某个活动
        public abstract void addActivity(RequestBody requestBody, LinearLayout linearLayout, String activityTitle, String rong_cloud_id);

        //添加好友
        public abstract void addFriend(RequestBody requestBody);

        //举报活动
        public abstract void reportActivity(RequestBody requestBody);

        //判断两人的关系
        public abstract void judgeFriendRelationship(RequestBody requestBody);
    }

    /**
     * Each callback gets a bean and a String content, and PublishHomePresenter fills exactly one
     * of them. Implementations should therefore check which argument is non-null.
     * addActivitySuccess also receives the layout, title and rong_cloud_id that were passed to
     * addActivity, so the view can use them without keeping its own state.
     */
    interface View extends BaseView {
        //展示活动详情个人首页的数据
        void showPublishUserHomeSuccess(PublishUserHomeAndActivityBean publishUserHomeAndActivityBean, String content);

        //展示活动详情页面的数据
        void showActivityDetailSuccess(ActivityDetailBean activityDetailBean, String content);

        //报名活动
        void addActivitySuccess(AddActivityBean addActivityBean, LinearLayout linearLayout, String content, String activityTitle, String rong_cloud_id);

        //添加好友
        void addFriendSuccess(AddFriendBean addFriendBean, String content);

        //举报活动
        void reportActivitySuccess(ReportContentBean reportContentBean, String content);

        //判断两者之间的关系
        void judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean, String content);
    }
}
