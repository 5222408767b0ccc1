/*
 * Defines the friend-list screen's contract. The presenter issues friend-list,
 * received-request-list and accept-request calls, each taking a JSON request body, and the view
 * receives each result in a matching callback.
 */
package cn.norsatro.subeplayreal.view.chat.chatlist;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.AgreeFriendRequestBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.FriendRequestListBean;

import okhttp3.RequestBody;

public class ChatListContract {
    /**
     * Each callback gets a non-null bean with null errorInfo on success, or a null bean with the
     * error text on failure.
     */
    interface View extends BaseView {
        void showFriendListSuccess(FriendListBean friendListBean, String errorInfo);//获取好友列表接口

        void showFriendRequestListSuccess(FriendRequestListBean friendRequestListBean, String errorInfo);//获取好友申请列表接口

        void agreeFriendRequestSuccess(AgreeFriendRequestBean agreeFriendRequestBean, String errorInfo);//同意好友申请接口
    }

    static abstract class Presenter extends BasePresenter<View> {
        public abstract void showFriendList(RequestBody requestBody);//获取好友列表接口

        public abstract void showFriendRequestList(RequestBody requestBody);//获取好友申请列表接口

        public abstract void agreeFriendRequest(RequestBody requestBody);//同意好友申请接口

    }
}
