/*
 * Sends the two chat-info requests through the API service and forwards each outcome to the view.
 * Each call is registered with addDisposable together with its own DisposableObserver, so the base
 * presenter holds the subscription. A response reaches the view with a null error; a failure
 * reaches it with a null bean and the error text.
 */
package cn.norsatro.subeplayreal.view.chat.chatinfo;

import cn.norsatro.subeplayreal.bean.DeleteFriendBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndReviewBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ChatInfoPresenter extends ChatInfoContract.Presenter {
    @Override
    public void showPublishUserHomeAndReview(RequestBody requestBody) {
        addDisposable(getApiService().toShowPublishUserHomeAndReview(requestBody), new DisposableObserver<PublishUserHomeAndReviewBean>() {
            @Override
            public void onNext(PublishUserHomeAndReviewBean publishUserHomeAndReviewBean) {
                getView().showPublishUserHomeAndReviewSuccess(publishUserHomeAndReviewBean, null);
            }

            @Override
            public void onError(Throwable e) {
                // The view gets the throwable's toString, which carries the exception class name
                // as well as the message, not just getMessage.
                getView().showPublishUserHomeAndReviewSuccess(null, e.toString());
            }

            // Nothing happens on completion. A stream that completes without emitting produces no
            // view callback at all.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteFriend(RequestBody requestBody) {
        addDisposable(getApiService().toDeleteFriend(requestBody), new DisposableObserver<DeleteFriendBean>() {
            @Override
            public void onNext(DeleteFriendBean deleteFriendBean) {
                getView().deleteFriendSuccess(deleteFriendBean, null);
            }

            @Override
            public void onError(Throwable e) {
                // The failure path uses the same callback with a null bean, so the view decides
                // success or failure by checking the bean for null.
                getView().deleteFriendSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
