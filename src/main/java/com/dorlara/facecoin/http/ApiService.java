package com.dorlara.facecoin.http;

import com.dorlara.facecoin.bean.AdInfo;
import com.dorlara.facecoin.bean.AdReward;
import com.dorlara.facecoin.bean.AdTask;
import com.dorlara.facecoin.bean.AdTask2;
import com.dorlara.facecoin.bean.AdTask3;
import com.dorlara.facecoin.bean.AdTaskInfo;
import com.dorlara.facecoin.bean.AdTaskInfo3;
import com.dorlara.facecoin.bean.AppUpdate;
import com.dorlara.facecoin.bean.AppUser;
import com.dorlara.facecoin.bean.CashInfo;
import com.dorlara.facecoin.bean.CpcCompanyTask;
import com.dorlara.facecoin.bean.CpcGameTask;
import com.dorlara.facecoin.bean.CpcNewsTask;
import com.dorlara.facecoin.bean.CpcTaskDetail;
import com.dorlara.facecoin.bean.FcHistory;
import com.dorlara.facecoin.bean.FindUnreadInfo;
import com.dorlara.facecoin.bean.InviteInfo;
import com.dorlara.facecoin.bean.MyWork;
import com.dorlara.facecoin.bean.Notice;
import com.dorlara.facecoin.bean.SimpleKey;
import com.dorlara.facecoin.bean.SubmitTask;
import com.dorlara.facecoin.bean.TimeLine;
import com.dorlara.facecoin.bean.TimeLineDetail;
import com.dorlara.facecoin.bean.Token;
import com.dorlara.facecoin.bean.UserIndex;
import com.dorlara.facecoin.bean.Wallet;
import com.dorlara.facecoin.bean.Welcome;
import com.dorlara.facecoin.http.response.BaseResponse;
import com.dorlara.facecoin.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * description: 接口网络请求类
 */
public interface ApiService {
// --------------------------------------------启动APP--------------------------------------------
    // 获取最新版本信息
    @FormUrlEncoded
    @POST("api/index/app_version")
    Observable<HttpResponse<AppUpdate>> getCheckVersion(@FieldMap Map<String, String> params);

    // 获取欢迎页广告图
    @FormUrlEncoded
    @POST("api/index/app_welcomeinfo")
    Observable<HttpResponse<Welcome>> getWelcomePic(@FieldMap Map<String, String> params);



// --------------------------------------------登录--------------------------------------------
    // 授权登录
    @FormUrlEncoded
    @POST("api/index/auth_login")
    Observable<HttpResponse<Token>> authLogin(@FieldMap Map<String, String> params);

    // 发送验证码
    @FormUrlEncoded
    @POST("api/mobile/get_yzcode")
    Observable<BaseResponse> getCheckCode(@FieldMap Map<String, String> params);

    // 绑定手机号
    @FormUrlEncoded
    @POST("api/mobile/bind_mobile")
    Observable<BaseResponse> bindPhone(@FieldMap Map<String, String> params);


// --------------------------------------------首页--------------------------------------------
    // 获取主页顶部的数字
    @FormUrlEncoded
    @POST("api/my/balance_noticenum")
    Observable<HttpResponse<SimpleKey>> getHomeNumber(@FieldMap Map<String, String> params);

    // 首页推荐
    @FormUrlEncoded
    @POST("api/index/hot_list")
    Observable<HttpResponse<List<TimeLine>>> getHomeHotList(@FieldMap Map<String, String> params);
    // 首页关注
    @FormUrlEncoded
    @POST("api/my/follow_photo_list")
    Observable<HttpResponse<List<TimeLine>>> getHomeFollowList(@FieldMap Map<String, String> params);

    // 点赞
    @FormUrlEncoded
    @POST("api/main/photo_praiseornot")
    Observable<BaseResponse> praise(@FieldMap Map<String, String> params);
    // 用户关注
    @FormUrlEncoded
    @POST("api/my/user_followornot")
    Observable<BaseResponse> follow(@FieldMap Map<String, String> params);

    // 获取评论列表
    @FormUrlEncoded
    @POST("api/index/photo_info")
    Observable<HttpResponse<TimeLineDetail>> getPhotoDetail(@FieldMap Map<String, String> params);
    // 回复评论
    @FormUrlEncoded
    @POST("api/main/photo_comment_post")
    Observable<HttpResponse<TimeLineDetail.ListEntity>> sendComment(@FieldMap Map<String, String> params);

    // 举报
    @FormUrlEncoded
    @POST("api/main/photo_report")
    Observable<BaseResponse> reportPhoto(@FieldMap Map<String, String> params);

    // 获取七牛上传的token
    @FormUrlEncoded
    @POST("api/main/qiniu_token")
    Observable<HttpResponse<Token>> getQiniuToken(@FieldMap Map<String, String> params);

    // 提交动态
    @FormUrlEncoded
    @POST("api/main/photo_post")
    Observable<BaseResponse> submitTimeLine(@FieldMap Map<String, String> params);

// --------------------------------------------分享--------------------------------------------
    // 获取邀请码与分享的图片
    @FormUrlEncoded
    @POST("api/my/invite_share_poster")
    Observable<HttpResponse<InviteInfo>> getInvitePic(@FieldMap Map<String, String> params);

    // 获取邀请信息
    @FormUrlEncoded
    @POST("api/wallet/invite")
    Observable<HttpResponse<InviteInfo>> getInviteInfo(@FieldMap Map<String, String> params);

    // 获取动态的分享信息
    @FormUrlEncoded
    @POST("api/main/photo_share_poster")
    Observable<HttpResponse<InviteInfo>> getPhotoSharePic(@FieldMap Map<String, String> params);

    // 分享成功的请求
    @FormUrlEncoded
    @POST("api/main/photo_share")
    Observable<BaseResponse> shareSuccess(@FieldMap Map<String, String> params);

// --------------------------------------------我的--------------------------------------------
    // 获取App用户信息
    @FormUrlEncoded
    @POST("api/my/index")
    Observable<HttpResponse<AppUser>> getMineInfo(@FieldMap Map<String, String> params);

    // 获取App用户朋友圈数据
    @FormUrlEncoded
    @POST("api/my/photo_list")
    Observable<HttpResponse<List<MyWork>>> getMinePhoto(@FieldMap Map<String, String> params);

    // 获取墨币明细
    @FormUrlEncoded
    @POST("api/my/balancelog_list")
    Observable<HttpResponse<List<FcHistory.ListEntity>>> getMineFcList(@FieldMap Map<String, String> params);

    // 获取我得关注
    @FormUrlEncoded
    @POST("api/my/follow_list")
    Observable<HttpResponse<List<AppUser>>> getMineFollowList(@FieldMap Map<String, String> params);

    // 获取我的粉丝
    @FormUrlEncoded
    @POST("api/my/fans_list")
    Observable<HttpResponse<List<AppUser>>> getMineFansList(@FieldMap Map<String, String> params);

    // 获取消息列表
    @FormUrlEncoded
    @POST("api/my/notice_list")
    Observable<HttpResponse<List<Notice>>> getNoticeList(@FieldMap Map<String, String> params);
    // 设置已阅读
    @FormUrlEncoded
    @POST("api/my/set_notice_looked")
    Observable<BaseResponse> clearNoticeUnreadStatus(@FieldMap Map<String, String> params);

    // 保存用户信息
    @FormUrlEncoded
    @POST("api/my/nickname_post")
    Observable<HttpResponse<AppUser>> saveUserInfo(@FieldMap Map<String, String> params);

    // 删除照片
    @FormUrlEncoded
    @POST("api/main/photo_delete")
    Observable<BaseResponse> deletePhoto(@FieldMap Map<String, String> params);

// --------------------------------------------任务--------------------------------------------
    // 广告任务列表
    @FormUrlEncoded
    @POST("api/main/adtask_list")
    Observable<HttpResponse<List<AdTask>>> getAdList(@FieldMap Map<String, String> params);

    // 任务详情
    @FormUrlEncoded
    @POST("api/main/adtask_info")
    Observable<HttpResponse<AdTaskInfo>> getTaskInfo(@FieldMap Map<String, String> params);

    // 任务详情
    @FormUrlEncoded
    @POST("api/adtask/task_info")
    Observable<HttpResponse<AdTaskInfo3>> getTaskInfo3(@FieldMap Map<String, String> params);

    // 广告信息
    @FormUrlEncoded
    @POST("api/main/ad_info")
    Observable<HttpResponse<AdInfo>> getAdInfo(@FieldMap Map<String, String> params);

    // 查看广告成功
    @FormUrlEncoded
    @POST("api/main/get_view_reward")
    Observable<HttpResponse<AdReward>> getAdSeeReward(@FieldMap Map<String, String> params);

    // 看到广告
    @FormUrlEncoded
    @POST("api/main/adtask_take")
    Observable<HttpResponse<SimpleKey>> getTask(@FieldMap Map<String, String> params);

    // 获取任务详情信息
    @FormUrlEncoded
    @POST("api/main/adtask_takeinfo")
    Observable<HttpResponse<AdTaskInfo>> getSubmitTaskInfo(@FieldMap Map<String, String> params);

    // 提交任务
    @FormUrlEncoded
    @POST("api/main/takeinfo_post")
    Observable<HttpResponse<SubmitTask>> submitTask(@FieldMap Map<String, String> params);

    // 我的广告任务列表
    @FormUrlEncoded
    @POST("api/adtasklist/my_task_list")
    Observable<HttpResponse<List<AdTask>>> getMyAdTaskList(@FieldMap Map<String, String> params);

    // 广告任务列表
    @FormUrlEncoded
    @POST("api/adtasklist/task_list")
    Observable<HttpResponse<List<AdTask2>>> getAdTaskList(@FieldMap Map<String, String> params);
    // 广告任务列表
    @FormUrlEncoded
    @POST("api/adtask/task_list")
    Observable<HttpResponse<List<AdTask3>>> getAdTaskList3(@FieldMap Map<String, String> params);

    // 之前的广告任务列表
    @FormUrlEncoded
    @POST("api/adtask/past_task_list")
    Observable<HttpResponse<List<AdTask3>>> getBeforeAdTaskList3(@FieldMap Map<String, String> params);
    // 之前的广告任务列表
    @FormUrlEncoded
    @POST("api/adtasklist/past_task_list")
    Observable<HttpResponse<List<AdTask2>>> getBeforeAdTaskList(@FieldMap Map<String, String> params);

// --------------------------------------------发现--------------------------------------------
    // 获取正在进行中的任务数据
    @FormUrlEncoded
    @POST("api/cpctask/discover_remind")
    Observable<HttpResponse<FindUnreadInfo>> getFindUnreadInfo(@FieldMap Map<String, String> params);

    // 页面游戏列表
    @FormUrlEncoded
    @POST("api/cpctask/game_list")
    Observable<HttpResponse<List<CpcGameTask>>> getCpcGameTaskList(@FieldMap Map<String, String> params);

    // 页面软文列表
    @FormUrlEncoded
    @POST("api/cpctask/advertorial_list")
    Observable<HttpResponse<List<CpcGameTask>>> getTaskNewsList(@FieldMap Map<String, String> params);

    // 页面品宣列表
    @FormUrlEncoded
    @POST("api/cpctask/qyh_list")
    Observable<HttpResponse<List<CpcCompanyTask>>> getCpcCompanyTaskList(@FieldMap Map<String, String> params);
    // 页面品宣任务解锁
    @FormUrlEncoded
    @POST("api/cpctask/task_unlock")
    Observable<BaseResponse> cpcCompanyTaskUnlock(@FieldMap Map<String, String> params);

    // 页面品宣提交
    @FormUrlEncoded
    @POST("api/my/qyh_auth")
    Observable<BaseResponse> companyAuth(@FieldMap Map<String, String> params);

    // 页面品宣获取企业号提交信息
    @FormUrlEncoded
    @POST("api/my/qyh_authstate")
    Observable<HttpResponse<SimpleKey>> getCompanyAuthStatus(@FieldMap Map<String, String> params);

    // 获取任务详情
    @FormUrlEncoded
    @POST("api/cpctask/task_info")
    Observable<HttpResponse<CpcTaskDetail>> getCpcDetail(@FieldMap Map<String, String> params);

    // 点击任务接口
    @FormUrlEncoded
    @POST("api/cpctask/task_take")
    Observable<BaseResponse> getCpcTask(@FieldMap Map<String, String> params);

    // 游戏历史
    @FormUrlEncoded
    @POST("api/cpctask/my_game_list")
    Observable<HttpResponse<List<CpcNewsTask>>> getMyCpcGameTaskList(@FieldMap Map<String, String> params);

    // 软文历史
    @FormUrlEncoded
    @POST("api/cpctask/my_task_list")
    Observable<HttpResponse<List<CpcNewsTask>>> getMyCpcNewsTaskList(@FieldMap Map<String, String> params);

// --------------------------------------------个人收益--------------------------------------------
    // 获取墨币的记录
    @FormUrlEncoded
    @POST("api/my/wallet_info")
    Observable<HttpResponse<FcHistory>> getFcHistoryList(@FieldMap Map<String, String> params);

    // 获取墨币排行
    @FormUrlEncoded
    @POST("api/wallet/income_rank")
    Observable<HttpResponse<List<Wallet.IncomeRankEntity>>> getFcRank(@FieldMap Map<String, String> params);

    // 获取墨币收益构成
    @FormUrlEncoded
    @POST("api/wallet/income_structure")
    Observable<HttpResponse<Wallet.IncomeStructureEntity>> getMineFcIncome(@FieldMap Map<String, String> params);

    // 获取提现信息
    @FormUrlEncoded
    @POST("api/my/cash")
    Observable<HttpResponse<CashInfo>> getFcWithdrawInfo(@FieldMap Map<String, String> params);

    // 提现请求
    @FormUrlEncoded
    @POST("api/my/cash_post")
    Observable<BaseResponse> withdrawFromServer(@FieldMap Map<String, String> params);


    // 个人收益数据
    @FormUrlEncoded
    @POST("api/wallet/index")
    Observable<HttpResponse<Wallet>> getUserWallet(@FieldMap Map<String, String> params);


// -----------------------------------------------------------------------------------------------
    // 获取友盟收益信息
    @FormUrlEncoded
    @POST("api/wallet/friendoffer_list")
    Observable<HttpResponse<List<Wallet.IncomeRankEntity>>> getMineFriendOffer(@FieldMap Map<String, String> params);

// --------------------------------------------他人界面--------------------------------------------
    // 获取他人发布的动态列表
    @FormUrlEncoded
    @POST("api/index/user_homepage")
    Observable<HttpResponse<UserIndex>> getUserPhotoIndex(@FieldMap Map<String, String> params);
}
