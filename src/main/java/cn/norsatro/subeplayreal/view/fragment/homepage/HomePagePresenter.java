/*
 * Carries out the home page's network requests and reports each outcome back to the view. Every
 * method makes one getApiService() call and passes the resulting stream and an observer to
 * addDisposable. The observer reports to exactly one view method on both paths: on onNext it sends
 * the result with a null error string, and on onError it sends a null result with e.toString().
 * The extra arguments each method takes are captured and handed back unchanged, so the view knows
 * which request or widget a reply belongs to. onComplete does nothing, so a stream that completes
 * without emitting produces no view callback at all.
 */
package cn.norsatro.subeplayreal.view.fragment.homepage;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.HomePageTypeBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ShopInfoBean;
import cn.norsatro.subeplayreal.bean.ShowCheckInBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * getApiService, addDisposable and getView are inherited from HomePageContract.Presenter.
 */
public class HomePagePresenter extends HomePageContract.Presenter {
    @Override
    public void homePageList(RequestBody requestBody, final int code) {
        addDisposable(getApiService().toShowHomePageInfo(requestBody), new DisposableObserver<HomePageTypeBean>() {
            @Override
            public void onNext(HomePageTypeBean result) {
                getView().homePageListSuccess(result, code, null);
            }

            @Override
            public void onError(Throwable e) {
                // e.toString() gives the exception's class name plus its message, not just the
                // message.
                getView().homePageListSuccess(null, code, e.toString());
            }

            // Left empty on purpose: success has already been reported in onNext, and this
            // presenter ignores completion.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void likeReview(RequestBody requestBody) {
        addDisposable(getApiService().toLikeReview(requestBody), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean result) {
                getView().likeReviewSuccess(result, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().likeReviewSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showReviewDetail(RequestBody requestBody, final int code, final int position) {
        addDisposable(getApiService().toShowReviewDetail(requestBody), new DisposableObserver<ReviewDetailBean>() {
            @Override
            public void onNext(ReviewDetailBean result) {
                getView().showReviewDetailSuccess(result, code, null, position);
            }

            @Override
            public void onError(Throwable e) {
                getView().showReviewDetailSuccess(null, code, e.toString(), position);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showDetailLikeReview(RequestBody requestBody, final LinearLayout linearLayout) {
        addDisposable(getApiService().toLikeReview(requestBody), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean result) {
                getView().showDetailLikeReviewSuccess(result, linearLayout, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showDetailLikeReviewSuccess(null, linearLayout, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void followUpReview(RequestBody requestBody, final String followUpContent, final int code,
                           final LinearLayout linearLayout) {
        addDisposable(getApiService().toFollowUpReview(requestBody), new DisposableObserver<FollowUpReviewBean>() {
            @Override
            public void onNext(FollowUpReviewBean result) {
                getView().followUpReviewSuccess(result, followUpContent, code, linearLayout, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().followUpReviewSuccess(null, followUpContent, code, linearLayout, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void reportReview(RequestBody requestBody) {
        addDisposable(getApiService().toReportUser(requestBody), new DisposableObserver<ReportContentBean>() {
            @Override
            public void onNext(ReportContentBean result) {
                getView().reportReviewSuccess(result, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().reportReviewSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void addFriend(RequestBody requestBody, final String rong_cloud_id) {
        addDisposable(getApiService().toAddFriend(requestBody), new DisposableObserver<AddFriendBean>() {
            @Override
            public void onNext(AddFriendBean result) {
                getView().addFriendSuccess(result, null, rong_cloud_id);
            }

            @Override
            public void onError(Throwable e) {
                getView().addFriendSuccess(null, e.toString(), rong_cloud_id);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showShopInfo(RequestBody requestBody, final String shopName, final String shopPic,
                             final int reviewCount, final int goodReview, final int badReview) {
        addDisposable(getApiService().toShowShopInfo(requestBody), new DisposableObserver<ShopInfoBean>() {
            @Override
            public void onNext(ShopInfoBean result) {
                getView().showShopInfoSuccess(result, shopName, shopPic, reviewCount, goodReview, badReview, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showShopInfoSuccess(null, shopName, shopPic, reviewCount, goodReview, badReview, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showShopLikeReview(RequestBody requestBody, final int if_like, final int position,
                                   final int fromWhere) {
        addDisposable(getApiService().toLikeReview(requestBody), new DisposableObserver<LikeReviewBean>() {
            @Override
            public void onNext(LikeReviewBean result) {
                getView().showShopLikeReviewSuccess(result, if_like, position, fromWhere, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showShopLikeReviewSuccess(null, if_like, position, fromWhere, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showCheckIn(RequestBody requestBody, final TextView textView) {
        addDisposable(getApiService().toShowCheckIn(requestBody), new DisposableObserver<ShowCheckInBean>() {
            @Override
            public void onNext(ShowCheckInBean result) {
                getView().showCheckInSuccess(result, textView, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showCheckInSuccess(null, textView, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void judgeFriendRelationship(RequestBody requestBody, final TextView textView) {
        addDisposable(getApiService().toJudgeFriendRelationShip(requestBody), new DisposableObserver<JudgeFriendRelationshipBean>() {
            @Override
            public void onNext(JudgeFriendRelationshipBean result) {
                getView().judgeFriendRelationshipSuccess(result, textView, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().judgeFriendRelationshipSuccess(null, textView, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
