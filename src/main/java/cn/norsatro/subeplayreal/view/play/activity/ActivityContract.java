/*
 * Pairs each request method of the activity-feed Presenter with a View callback of the same name
 * ending in "Success". Each callback gets back the extra arguments its request took besides the
 * RequestBody, such as pagerHelp, index, a layout or a TextView, along with a reply bean and an
 * error string. This lets the screen match a reply to the page or row that started it.
 * reportActivity is the only request with no extra argument.
 */
package cn.norsatro.subeplayreal.view.play.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.ActivityListBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import okhttp3.RequestBody;

public class ActivityContract {
    /**
     * These callbacks run for failures as well as successes. The presenter that implements this
     * contract passes the bean with a null error, or a null bean with the error text.
     */
    interface  View extends BaseView {
        /**
         * pagerHelp comes back exactly as it was passed to activityList; the view decides what it
         * means.
         */
        void    activityListSuccess(ActivityListBean activityListBean, int pagerHelp, String error);
        void    showActivityDetailSuccess(ActivityDetailBean activityDetailBean, int index, String error);
        /**
         * The layout, index, publisherId, activityTitle and rongCloudId are not sent with the
         * request. They travel with it so the reply can update the row that started it.
         */
        void    addActivitySuccess(AddActivityBean addActivityBean, LinearLayout linearLayout, int index,
                                   String error, int publisherId, String activityTitle, String rongCloudId);
        void    reportActivitySuccess(ReportContentBean reportContentBean,String error);
        void    addFriendSuccess(AddFriendBean addFriendBean,LinearLayout linearLayout,String error, String rongCloudId);
        void    judgeFriendRelationshipSuccess(JudgeFriendRelationshipBean judgeFriendRelationshipBean,
                                               TextView textView, String error);
    }
    /**
     * The methods here only start requests. Their results reach the screen through the View
     * callbacks above.
     */
    static abstract class Presenter extends BasePresenter<ActivityContract.View>{
        public abstract void activityList(RequestBody requestBody, int pagerHelp);
        public abstract void showActivityDetail(RequestBody requestBody,int index);
        public abstract void addActivity(RequestBody requestBody,LinearLayout linearLayout,int index,
                                         int publisherId, String activityTitle, String rongCloudId);
        public abstract void reportActivity(RequestBody requestBody);
        public abstract void addFriend(RequestBody requestBody,LinearLayout linearLayout, String rongCloudId);
        public abstract void judgeFriendRelationship(RequestBody requestBody,TextView textView);
    }
}
