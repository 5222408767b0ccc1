/*
 * Defines the contract between the chat-info screen and its presenter. The presenter sends a
 * user-info request and a delete-friend request, each with a request body. The view gets each
 * result back through one matching callback.
 */
package cn.norsatro.subeplayreal.view.chat.chatinfo;

import cn.norsatro.subeplayreal.base.BasePresenter;
import cn.norsatro.subeplayreal.base.BaseView;
import cn.norsatro.subeplayreal.bean.DeleteFriendBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndReviewBean;

import okhttp3.RequestBody;

public class ChatInfoContract {
    /**
     * Each callback gets a non-null bean with null errorInfo on success, or a null bean with the
     * error text on failure.
     */
    interface View extends BaseView {
        void showPublishUserHomeAndReviewSuccess(PublishUserHomeAndReviewBean publishUserHomeAndReviewBean, String errorInfo);//获取用户信息接口

        void deleteFriendSuccess(DeleteFriendBean deleteFriendBean, String errorInfo);//删除好友接口
    }

    static abstract class Presenter extends BasePresenter<ChatInfoContract.View> {
        public abstract void showPublishUserHomeAndReview(RequestBody requestBody);//获取用户信息接口

        public abstract void deleteFriend(RequestBody requestBody);//删除好友接口

    }
}
