/*
 * Sends the three friend-list calls through the API service and forwards each result to the view's
 * matching callback. Every call goes to addDisposable with its own DisposableObserver, so the base
 * presenter holds the subscriptions. onNext passes the bean with a null error. onError passes a
 * null bean and the throwable's toString, which the activity shows as an error toast.
 */
package cn.norsatro.subeplayreal.view.chat.chatlist;

import cn.norsatro.subeplayreal.bean.AgreeFriendRequestBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.FriendRequestListBean;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class ChatListPresenter extends ChatListContract.Presenter {
    @Override
    public void showFriendList(RequestBody requestBody) {
        addDisposable(getApiService().toShowFriendList(requestBody), new DisposableObserver<FriendListBean>() {
            @Override
            public void onNext(FriendListBean friendListBean) {
                // On success the activity rebuilds its list only if the bean's status equals
                // Config.SUCCESS; otherwise it shows the status text.
                getView().showFriendListSuccess(friendListBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showFriendListSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void showFriendRequestList(RequestBody requestBody) {
        // On a successful response the activity clears the stored unread flag and opens the
        // request dialog.
        addDisposable(getApiService().toShowFriendRequestList(requestBody), new DisposableObserver<FriendRequestListBean>() {
            @Override
            public void onNext(FriendRequestListBean friendRequestListBean) {
                getView().showFriendRequestListSuccess(friendRequestListBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().showFriendRequestListSuccess(null, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void agreeFriendRequest(RequestBody requestBody) {
        // The activity dismisses the request dialog on both the onNext and the onError path.
        addDisposable(getApiService().toAgreeFriendRequest(requestBody), new DisposableObserver<AgreeFriendRequestBean>() {
            @Override
            public void onNext(AgreeFriendRequestBean agreeFriendRequestBean) {
                getView().agreeFriendRequestSuccess(agreeFriendRequestBean, null);
            }

            @Override
            public void onError(Throwable e) {
                getView().agreeFriendRequestSuccess(null, e.toString());
            }

            // Nothing happens on completion. A stream that completes without emitting produces no
            // view callback, and the dialog then stays open.
            @Override
            public void onComplete() {

            }
        });
    }

}
