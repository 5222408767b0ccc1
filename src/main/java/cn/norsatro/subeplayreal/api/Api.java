package cn.norsatro.subeplayreal.api;

import cn.norsatro.subeplayreal.adapter.DeletePeopleBean;
import cn.norsatro.subeplayreal.bean.AIContentBean;
import cn.norsatro.subeplayreal.bean.ActivityDetailBean;
import cn.norsatro.subeplayreal.bean.ActivityListBean;
import cn.norsatro.subeplayreal.bean.AddActivityBean;
import cn.norsatro.subeplayreal.bean.AddFriendBean;
import cn.norsatro.subeplayreal.bean.AgreeFriendRequestBean;
import cn.norsatro.subeplayreal.bean.AgreeOrDisagreeUserBean;
import cn.norsatro.subeplayreal.bean.AliPayBean;
import cn.norsatro.subeplayreal.bean.AllUsersForActivityBean;
import cn.norsatro.subeplayreal.bean.ChangePwdBean;
import cn.norsatro.subeplayreal.bean.CheckPhoneRegisterBean;
import cn.norsatro.subeplayreal.bean.DeleteFriendBean;
import cn.norsatro.subeplayreal.bean.EditActivityBean;
import cn.norsatro.subeplayreal.bean.EditReviewBean;
import cn.norsatro.subeplayreal.bean.EditUserInfoBean;
import cn.norsatro.subeplayreal.bean.FeedbackBean;
import cn.norsatro.subeplayreal.bean.FollowUpReviewBean;
import cn.norsatro.subeplayreal.bean.FriendListBean;
import cn.norsatro.subeplayreal.bean.FriendRequestListBean;
import cn.norsatro.subeplayreal.bean.HistoryRecordBean;
import cn.norsatro.subeplayreal.bean.HomePageTypeBean;
import cn.norsatro.subeplayreal.bean.JudgeFriendRelationshipBean;
import cn.norsatro.subeplayreal.bean.LikeReviewBean;
import cn.norsatro.subeplayreal.bean.LoginAppBean;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.bean.MinePublishContentBean;
import cn.norsatro.subeplayreal.bean.PayRecordBean;
import cn.norsatro.subeplayreal.bean.PayStyleBean;
import cn.norsatro.subeplayreal.bean.PointsChangeBean;
import cn.norsatro.subeplayreal.bean.PublishActivityBean;
import cn.norsatro.subeplayreal.bean.PublishReviewBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndActivityBean;
import cn.norsatro.subeplayreal.bean.PublishUserHomeAndReviewBean;
import cn.norsatro.subeplayreal.bean.RealNameAuthenticationBean;
import cn.norsatro.subeplayreal.bean.RegisterBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.bean.ReportInfoBean;
import cn.norsatro.subeplayreal.bean.ReviewDetailBean;
import cn.norsatro.subeplayreal.bean.ReviewListBean;
import cn.norsatro.subeplayreal.bean.SendCodeBean;
import cn.norsatro.subeplayreal.bean.ShopInfoBean;
import cn.norsatro.subeplayreal.bean.ShowCheckInBean;
import cn.norsatro.subeplayreal.bean.UploadImageBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * @Main Function: 接口类。
 */
public interface Api {

    //发送短信验证码。
    @POST("users/send_sms_code/")
    Observable<SendCodeBean> toSendCode(@Body RequestBody body);

    //发送邮箱验证码。
    @POST("/users/send_email_code/")
    Observable<SendCodeBean> toSendEmailCode(@Body RequestBody body);

    //检查手机号是否已注册。
    @POST("users/check_phone/")
    Observable<CheckPhoneRegisterBean> toCheckPhoneRegister(@Body RequestBody body);

    //检查手机号是否已注册,同时登陆。
    @POST("users/check_phone")
    Observable<LoginAppBean> toLoginApp(@Body RequestBody body);

    //登陆,带密码。
    @POST("/users/login/")
    Observable<LoginAppBean> toLoginAppWithPassword(@Body RequestBody body);

    //注册，携带验证码信息。
    @POST("users/create_with_phone/")
    Observable<RegisterBean> toRegister(@Body RequestBody body);

    //注册，携带密码。
    @POST("/users/register_with_password/")
    Observable<RegisterBean> toRegisterWithPassword(@Body RequestBody body);

    //修改个人信息。
    @POST("users/update")
    Observable<EditUserInfoBean> toEditUserInfo(@Body RequestBody body);

    //获取首页信息。
    @POST("/index/nearby/")
    Observable<HomePageTypeBean> toShowHomePageInfo(@Body RequestBody body);

    //发送ai。
    @POST("v1/chat/completions")
    Observable<AIContentBean> toSendAIContent(@Body RequestBody body);

    //上传图片
    // 注意 定义一个方法 接收数据 用@Multipart 来标识 使用@Part注解来处理 MultipartBody.Part 类型的数据
    @Multipart
    @POST("users/upload_image")
    Observable<UploadImageBean> toUploadImage(@Part("user_id") RequestBody userId,
                                              @Part MultipartBody.Part image);

    //获取附近活动列表。
    @POST("activities/nearby/")
    Observable<ActivityListBean> toShowActivityList(@Body RequestBody body);

    //发表活动。
    @POST("activities/")
    Observable<PublishActivityBean> toPublishActivity(@Body RequestBody body);

    //发表评论。
    @POST("comments/")
    Observable<PublishReviewBean> toPublishReview(@Body RequestBody body);

    //发表追评。
    @POST("comments/replies")
    Observable<FollowUpReviewBean> toFollowUpReview(@Body RequestBody body);

    //编辑评论。
    @PUT("/comments/{comment_id}")
    Observable<EditReviewBean> toEditReview(@Path("comment_id") String commentId, @Body RequestBody body);

    //获取附近评论列表。
    @POST("comments/nearby/")
    Observable<ReviewListBean> toShowReviewList(@Body RequestBody body);

    //获取活动详情。
    @POST("query/activity_user/")
    Observable<ActivityDetailBean> toShowActivityDetail(@Body RequestBody body);

    //获取评论详情。
    @POST("query/activity_user")
    Observable<ReviewDetailBean> toShowReviewDetail(@Body RequestBody body);

    //添加活动。
    @POST("activities/participants")
    Observable<AddActivityBean> toAddActivity(@Body RequestBody body);

    //删除已加入活动用户。
    @POST("activities/participants/delete")
    Observable<DeletePeopleBean> toDeletePeople(@Body RequestBody body);

    //店铺签到。
    @POST("/shop/check-in/")
    Observable<ShowCheckInBean> toShowCheckIn(@Body RequestBody body);

    //获取朋友列表。
    @POST("friends/list/")
    Observable<FriendListBean> toShowFriendList(@Body RequestBody body);

    //获取朋友邀请列表。
    @POST("friends/request_list/")
    Observable<FriendRequestListBean> toShowFriendRequestList(@Body RequestBody body);

    //同意或拒绝添加好友邀请请求。
    @POST("friends/handle_request/")
    Observable<AgreeFriendRequestBean> toAgreeFriendRequest(@Body RequestBody body);

    //发送添加好友邀请。
    @POST("friends/send_request/")
    Observable<AddFriendBean> toAddFriend(@Body RequestBody body);

    //删除好友。
    @POST("friends/delete/")
    Observable<DeleteFriendBean> toDeleteFriend(@Body RequestBody body);

    //获取店铺信息。
    @POST("/query/comments_by_store/")
    Observable<ShopInfoBean> toShowShopInfo(@Body RequestBody body);

    //举报用户。
    @POST("/reports/create/")
    Observable<ReportContentBean> toReportUser(@Body RequestBody body);

    //举报列表。
    @POST("/reports/query_by_user/")
    Observable<ReportInfoBean> toShowReportInfo(@Body RequestBody body);

    //点赞。
    @POST("comments/like")
    Observable<LikeReviewBean> toLikeReview(@Body RequestBody body);

    //修改密码。
    @POST("/users/change_password/")
    Observable<ChangePwdBean> toChangePwd(@Body RequestBody body);

    //实名认证。
    @POST("/users/real-name-auth/")
    Observable<RealNameAuthenticationBean> toRealNameAuthentication(@Body RequestBody body);

    //支付记录。
    @POST("/api/payment/records/")
    Observable<PayRecordBean> toShowPayRecord(@Body RequestBody body);

    //支付套餐。
    @POST("/api/points/packages/")
    Observable<PayStyleBean> toShowPayStyle(@Body RequestBody body);

    //生成支付宝订单
    @POST("/api/payment/alipay/create_app_order")
    Observable<AliPayBean> toAliPay(@Body RequestBody body);

    //积分变动记录。
    @POST("/user/points/history")
    Observable<PointsChangeBean> toShowPointsChangeRecord(@Body RequestBody body);

    //意见反馈。
    @POST("/feedback/submit/")
    Observable<FeedbackBean> toShowFeedback(@Body RequestBody body);

    //判断好友关系。
    @POST("/friends/check_relationship/")
    Observable<JudgeFriendRelationshipBean> toJudgeFriendRelationShip(@Body RequestBody body);

    //获取每日活动和评论记录。
    @POST("/users/daily_activities_comments/")
    Observable<HistoryRecordBean> toShowHistoryRecord(@Body RequestBody body);

    //同意或拒绝用户参与活动。
    @POST("/activities/participants/review")
    Observable<AgreeOrDisagreeUserBean> toAgreeOrDisagreeUser(@Body RequestBody body);

    //编辑活动。
    @PUT("activities/{activity_id}")
    Observable<EditActivityBean> toEditActivity(@Path("activity_id") String activityId, @Body RequestBody body);

    //管理活动。
    @GET("/activities/{activity_id}/participants")
    Observable<ManageActivityBean> toManageActivity(@Path("activity_id") String activityId);

    //获取发布用户信息。
    @POST("users/filtered_content/")
    Observable<PublishUserHomeAndActivityBean> toShowPublishUserHomeAndActivity(@Body RequestBody body);

    //获取发布用户信息。
    @POST("users/filtered_content/")
    Observable<PublishUserHomeAndReviewBean> toShowPublishUserHomeAndReview(@Body RequestBody body);

    //获取publish user所有人信息。
    @POST("/publisher/activity/participants")
    Observable<AllUsersForActivityBean> toShowAllUserForActivity(@Body RequestBody body);

    //获取我发布的所有内容
    @POST("users/content/")
    Observable<MinePublishContentBean> showMinePublishContent(@Body RequestBody body);
}
