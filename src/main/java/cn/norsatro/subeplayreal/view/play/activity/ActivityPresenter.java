/*
 * Runs the activity-feed network calls and hands each result to the attached view. Every method
 * passes an observable from getApiService() and an anonymous DisposableObserver to addDisposable.
 * onNext calls the matching View callback with the bean and a null error, onError calls it with a
 * null bean and e.toString(), and onComplete does nothing. The non-body arguments are captured by
 * the observer and returned untouched, so the view can match a reply to the row, page or widget
 * that started it.
 */
package cn.norsatro.subeplayreal.view.play.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.ActivityListBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ActivityPresenter extends ActivityContract.Presenter {
    @Override
    public void activityList(RequestBody requestBody, final int pagerHelp) {
        // pagerHelp is captured by the observer and returned in both outcomes. For example, a call
        // with pagerHelp 2 that fails still reports 2 along with the error text.
        addDisposable(getApiService().toShowActivityList(requestBody), new DisposableObserver<ActivityListBean>() {
            @Override
            public void onNext(ActivityListBean activityListBean) {
                getView().activityListSuccess(activityListBean,pagerHelp,null);
            }

            @Override
            public void onError(Throwable e) {
                    getView().activityListSuccess(null,pagerHelp,e.toString());
            }

            // Left empty because the reply was already delivered in onNext, so completion adds
            // nothing for the view.
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void showActivityDetail(RequestBody requestBody, final int index) {
        addDisposable(getApiService().toShowActivityDetail(requestBody), new DisposableObserver<ActivityDetailBean>() {
            @Override
            public void onNext(ActivityDetailBean activityDetailBean) {
                getView().showActivityDetailSuccess(activityDetailBean,index,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showActivityDetailSuccess(null,index,e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * None of linearLayout, index, publisherId, activityTitle or rongCloudId goes into the
     * request. The observer holds them and passes them back whether the call succeeds or fails.
     */
    @Override
    public void addActivity(RequestBody requestBody, final LinearLayout linearLayout, final int index,final int publisherId,final String activityTitle,final String rongCloudId) {
        addDisposable(getApiService().toAddActivity(requestBody), new DisposableObserver<AddActivityBean>() {
            @Override
            public void onNext(AddActivityBean addActivityBean) {
                getView().addActivitySuccess(addActivityBean,linearLayout,index,null,publisherId,activityTitle,rongCloudId);
            }

            @Override
            public void onError(Throwable e) {
                getView().addActivitySuccess(null,linearLayout,index,e.toString(),publisherId,activityTitle,rongCloudId);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void reportActivity(RequestBody requestBody) {
        // The report goes through the API service's toReportUser call. The view receives only the
        // bean and the error, since no row data is passed in.
        addDisposable(getApiService().toReportUser(requestBody), new DisposableObserver<ReportContentBean>() {
            @Override
            public void onNext(ReportContentBean reportContentBean) {
                getView().reportActivitySuccess(reportContentBean,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().reportActivitySuccess(null,e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void addFriend(RequestBody requestBody, final LinearLayout linearLayout, final String rongCloudId) {
        // The layout and rongCloudId are returned in both outcomes, so the view can update the
        // layout that triggered the request for that user.
        addDisposable(getApiService().toAddFriend(requestBody), new DisposableObserver<AddFriendBean>() {
            @Override
            public void onNext(AddFriendBean addFriendBean) {
                getView().addFriendSuccess(addFriendBean,linearLayout,null,rongCloudId);
            }

            @Override
            public void onError(Throwable e) {
                getView().addFriendSuccess(null,linearLayout,e.toString(),rongCloudId);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody requestBody, final TextView textView) {
        // The TextView is passed back with the result so the view can update that widget from the
        // relationship reply or the error.
        addDisposable(getApiService().toJudgeFriendRelationShip(requestBody), new DisposableObserver<JudgeFriendRelationshipBean>() {
            @Override
            public void onNext(JudgeFriendRelationshipBean judgeFriendRelationshipBean) {
                getView().judgeFriendRelationshipSuccess(judgeFriendRelationshipBean,textView,null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null,textView,e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
