/*
 * Declares the Retrofit contract for the app's backend. Every method is a form-encoded POST whose
 * body fields come from one caller-built string map. Each method returns an RxJava Observable that
 * sends the request when it is subscribed. Calls that only report success or failure yield a
 * BaseResponse, while the rest yield an HttpResponse wrapping a typed payload such as a bean or a
 * list of beans. Relative paths resolve against the base URL of the Retrofit instance, and a few
 * paths are declared twice with different payload types.
 */
package com.dorlara.facecoin.aanew4.http;

import com.dorlara.facecoin.aanew4.bean.AdminDepartmentAll;
import com.dorlara.facecoin.aanew4.bean.AdminDepartmentOne;
import com.dorlara.facecoin.aanew4.bean.AppResp;
import com.dorlara.facecoin.aanew4.bean.BindPhone;
import com.dorlara.facecoin.aanew4.bean.HomeBanner;
import com.dorlara.facecoin.aanew4.bean.HomeNews;
import com.dorlara.facecoin.aanew4.bean.MyInvite;
import com.dorlara.facecoin.aanew4.bean.MyScore;
import com.dorlara.facecoin.aanew4.bean.MyStatistics;
import com.dorlara.facecoin.aanew4.bean.MyTask;
import com.dorlara.facecoin.aanew4.bean.Notice;
import com.dorlara.facecoin.aanew4.bean.Rank;
import com.dorlara.facecoin.aanew4.bean.RankDepartment;
import com.dorlara.facecoin.aanew4.bean.Task;
import com.dorlara.facecoin.aanew4.bean.TaskDetail;
import com.dorlara.facecoin.aanew4.bean.TongjiTask;
import com.dorlara.facecoin.aanew4.http.response.BaseResponse;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;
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
import com.dorlara.facecoin.bean.SimpleKey;
import com.dorlara.facecoin.bean.SubmitTask;
import com.dorlara.facecoin.bean.TimeLine;
import com.dorlara.facecoin.bean.TimeLineDetail;
import com.dorlara.facecoin.bean.Token;
import com.dorlara.facecoin.bean.UserIndex;
import com.dorlara.facecoin.bean.Wallet;
import com.dorlara.facecoin.bean.Welcome;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotated signatures at runtime, so the
 * annotations and return types are the whole definition of each request; adding an endpoint means
 * adding one such method here.
 */
public interface ApiService {
    /**
     * The map's keys are sent verbatim as form field names, so they must match what the server
     * reads; Retrofit throws an IllegalArgumentException before sending if the map holds a null
     * key or value.
     */
    @FormUrlEncoded //登录
    @POST("api/index/auth_login")
    Observable<HttpResponse<Token>> authLogin(@FieldMap Map<String, String> parameters);

    /**
     * The reply is parsed only as a bare BaseResponse, so callers get a status and message but no
     * payload, unlike bindPhone just below, which wraps BindPhone.
     */
    @FormUrlEncoded//发送验证码
    @POST("api/mobile/get_yzcode")
    Observable<BaseResponse> getCheckCode(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//绑定手机号
    @POST("api/mobile/bind_mobile")
    Observable<HttpResponse<BindPhone>> bindPhone(@FieldMap Map<String, String> parameters);

    /**
     * Only string form fields are sent and there is no multipart part, so no file bytes travel
     * with this call; the reply is parsed into AppResp.
     */
    @FormUrlEncoded//修改头像
    @POST("api/my/headimg_post")
    Observable<HttpResponse<AppResp>> changePortrait(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//清除首页未读消息
    @POST("api/my/set_notice_looked")
    Observable<BaseResponse> clearNoticeUnreadStatus(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//企业认证
    @POST("api/my/qyh_auth")
    Observable<BaseResponse> companyAuth(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//解锁企业任务
    @POST("api/cpctask/task_unlock")
    Observable<BaseResponse> cpcCompanyTaskUnlock(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//绑定用户信息调用
    @POST("api/User/bind_info")
    Observable<BaseResponse> bindInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("api/main/photo_delete")
    Observable<BaseResponse> deletePhoto(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//关注用户
    @POST("api/my/user_followornot")
    Observable<BaseResponse> follow(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//视频广告页接口
    @POST("api/main/ad_info")
    Observable<HttpResponse<AdInfo>> getAdInfo(@FieldMap Map<String, String> parameters);

    /**
     * Yields the same AdTask element type as getMyAdTaskList, which uses a different path, so a
     * field change in AdTask affects the parsing of both lists.
     */
    @FormUrlEncoded//广告引流任务接口
    @POST("api/main/adtask_list")
    Observable<HttpResponse<List<AdTask>>> getAdList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//查看奖励
    @POST("api/main/get_view_reward")
    Observable<HttpResponse<AdReward>> getAdSeeReward(@FieldMap Map<String, String> parameters);

    /**
     * Paths under api/adtasklist parse into AdTask2, while the parallel api/adtask paths of
     * getAdTaskList3 parse into AdTask3; keep each new method's element type matched to its path
     * family.
     */
    @FormUrlEncoded // 广告引流任务列表
    @POST("api/adtasklist/task_list")
    Observable<HttpResponse<List<AdTask2>>> getAdTaskList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded // 广告引流任务列表
    @POST("api/adtask/task_list")
    Observable<HttpResponse<List<AdTask3>>> getAdTaskList3(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//管理员查看部门统计
    @POST("api/admin/department_rank")
    Observable<HttpResponse<AdminDepartmentAll>> getAdminDepartmentAll(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//管理员查看个人排名
    @POST("api/admin/personal_rank")
    Observable<HttpResponse<AdminDepartmentOne>> getAdminDepartmentOne(@FieldMap Map<String, String> parameters);

    /**
     * Shares the MyStatistics payload with getMyStatistics, and getAdminStatisticsTasks shares
     * TongjiTask with getMyStatisticsTasks, so these beans must fit both the admin and the
     * personal replies.
     */
    @FormUrlEncoded//管理员查看统计列表
    @POST("api/admin/census")
    Observable<HttpResponse<MyStatistics>> getAdminStatistics(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//管理员查看各个部门结果
    @POST("api/admin/tasks")
    Observable<HttpResponse<List<TongjiTask>>> getAdminStatisticsTasks(@FieldMap Map<String, String> parameters);

    /**
     * Shares the AdTask2 shape with getAdTaskList, so current and expired lists parse identically
     * and a field change in AdTask2 affects both.
     */
    @FormUrlEncoded // 过期广告引流任务列表
    @POST("api/adtasklist/past_task_list")
    Observable<HttpResponse<List<AdTask2>>> getBeforeAdTaskList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded // 过期广告引流任务列表
    @POST("api/adtask/past_task_list")
    Observable<HttpResponse<List<AdTask3>>> getBeforeAdTaskList3(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//检查版本
    @POST("api/index/app_version")
    Observable<HttpResponse<AppUpdate>> getCheckVersion(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//企业认证信息
    @POST("api/my/qyh_authstate")
    Observable<HttpResponse<SimpleKey>> getCompanyAuthStatus(@FieldMap Map<String, String> parameters);

    // 获取cpc公司任务列表
    @FormUrlEncoded
    @POST("api/cpctask/qyh_list")
    Observable<HttpResponse<List<CpcCompanyTask>>> getCpcCompanyTaskList(@FieldMap Map<String, String> parameters);

    /**
     * getTaskDetail declares this same api/cpctask/task_info path with TaskDetail. The two methods
     * differ only in which bean the JSON is mapped to, so the reply has to fit whichever one a
     * caller picks.
     */
    @FormUrlEncoded//任务详情
    @POST("api/cpctask/task_info")
    Observable<HttpResponse<CpcTaskDetail>> getCpcDetail(@FieldMap Map<String, String> parameters);

    // 获取cpc游戏列表
    @FormUrlEncoded
    @POST("api/cpctask/game_list")
    Observable<HttpResponse<List<CpcGameTask>>> getCpcGameTaskList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//领取cpc任务
    @POST("api/cpctask/task_take")
    Observable<BaseResponse> getCpcTask(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的币
    @POST("api/my/wallet_info")
    Observable<HttpResponse<FcHistory>> getFcHistoryList(@FieldMap Map<String, String> parameters);

    /**
     * getMineFriendOffer also parses into Wallet.IncomeRankEntity, so that nested type serves both
     * the ranking and the friend commission lists.
     */
    @FormUrlEncoded//收益排行
    @POST("api/wallet/income_rank")
    Observable<HttpResponse<List<Wallet.IncomeRankEntity>>> getFcRank(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//可提现的币
    @POST("api/my/cash")
    Observable<HttpResponse<CashInfo>> getFcWithdrawInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded // 发现未读信息
    @POST("api/cpctask/discover_remind")
    Observable<HttpResponse<FindUnreadInfo>> getFindUnreadInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//首页公告
    @POST("api/index/banner_star")
    Observable<HttpResponse<HomeBanner>> getHomeBanner(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//关注
    @POST("api/my/follow_photo_list")
    Observable<HttpResponse<List<TimeLine>>> getHomeFollowList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//首页新闻
    @POST("api/index/article_list")
    Observable<HttpResponse<List<HomeNews>>> getHomeNews(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//首页信息
    @POST("api/my/balance_noticenum")
    Observable<HttpResponse<SimpleKey>> getHomeNumber(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//邀请信息
    @POST("api/wallet/invite")
    Observable<HttpResponse<InviteInfo>> getInviteInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//用户分享，生成二维码图片
    @POST("api/my/invite_share_poster")
    Observable<HttpResponse<InviteInfo>> getInvitePic(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的粉丝列表
    @POST("api/my/fans_list")
    Observable<HttpResponse<List<AppUser>>> getMineFansList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//币收益分析
    @POST("api/wallet/income_structure")
    Observable<HttpResponse<Wallet.IncomeStructureEntity>> getMineFcIncome(@FieldMap Map<String, String> parameters);

    /**
     * Elements use FcHistory.ListEntity, the nested type of the FcHistory payload returned by
     * getFcHistoryList, so both calls depend on that class's shape.
     */
    @FormUrlEncoded//币的明细
    @POST("api/my/balancelog_list")
    Observable<HttpResponse<List<FcHistory.ListEntity>>> getMineFcList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//关注
    @POST("api/my/follow_list")
    Observable<HttpResponse<List<AppUser>>> getMineFollowList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//朋友提成分析
    @POST("api/wallet/friendoffer_list")
    Observable<HttpResponse<List<Wallet.IncomeRankEntity>>> getMineFriendOffer(@FieldMap Map<String, String> parameters);

    /**
     * The payload is written fully qualified because the imported AppUser is the
     * com.dorlara.facecoin.bean class; this one is the aanew4 bean of the same simple name.
     */
    @FormUrlEncoded//我的界面
    @POST("api/my/index")
    Observable<HttpResponse<com.dorlara.facecoin.aanew4.bean.AppUser>> getMineInfo(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的邀请
    @POST("api/my/invite_info")
    Observable<HttpResponse<MyInvite>> getMineInvite(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的作品
    @POST("api/my/photo_list")
    Observable<HttpResponse<List<MyWork>>> getMinePhoto(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的任务列表
    @POST("api/adtasklist/my_task_list")
    Observable<HttpResponse<List<AdTask>>> getMyAdTaskList(@FieldMap Map<String, String> parameters);

    // 获取游戏列表
    // 已经领取的
    @FormUrlEncoded
    @POST("api/cpctask/my_game_list")
    Observable<HttpResponse<List<CpcNewsTask>>> getMyCpcGameTaskList(@FieldMap Map<String, String> parameters);

    /**
     * getMyTaskList posts to this same api/cpctask/my_task_list path but parses elements as MyTask
     * instead of CpcNewsTask, so the same reply is read into whichever bean the caller chooses.
     */
    @FormUrlEncoded//我的任务列表
    @POST("api/cpctask/my_task_list")
    Observable<HttpResponse<List<CpcNewsTask>>> getMyCpcNewsTaskList(@FieldMap Map<String, String> parameters);

    /**
     * getNoticeList declares the identical path and payload type, so either method produces the
     * same request and parse.
     */
    @FormUrlEncoded//首页未读消息
    @POST("api/my/notice_list")
    Observable<HttpResponse<List<Notice>>> getMyNoticeList(@FieldMap Map<String, String> parameters);

    // 个人统计
    @FormUrlEncoded
    @POST("api/User/census")
    Observable<HttpResponse<MyStatistics>> getMyStatistics(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("api/User/taked_tasks")
    Observable<HttpResponse<List<TongjiTask>>> getMyStatisticsTasks(@FieldMap Map<String, String> parameters);

    // 获取我的任务列表
    @FormUrlEncoded
    @POST("api/cpctask/my_task_list")
    Observable<HttpResponse<List<MyTask>>> getMyTaskList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//首页未读消息
    @POST("api/my/notice_list")
    Observable<HttpResponse<List<Notice>>> getNoticeList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//图片详情
    @POST("api/index/photo_info")
    Observable<HttpResponse<TimeLineDetail>> getPhotoDetail(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//朋友详情下海报图片
    @POST("api/main/photo_share_poster")
    Observable<HttpResponse<InviteInfo>> getPhotoSharePic(@FieldMap Map<String, String> parameters);

    /**
     * Shares the Token bean with authLogin, so a change to Token affects how both replies are
     * parsed.
     */
    @FormUrlEncoded//获取七牛上传token
    @POST("api/index/qiniu_token")
    Observable<HttpResponse<Token>> getQiniuToken(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded// (账户币)排行榜-部门排名统计
    @POST("api/User/department_rank")
    Observable<HttpResponse<RankDepartment>> getRankList4department(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//排名列表数据
    @POST("api/User/personal_rank")
    Observable<HttpResponse<Rank>> getRankList4user(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//我的积分
    @POST("api/my/integral_info")
    Observable<HttpResponse<MyScore>> getScoreList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//视频广告已提交答案参数
    @POST("api/main/adtask_takeinfo")
    Observable<HttpResponse<AdTaskInfo>> getSubmitTaskInfo(@FieldMap Map<String, String> parameters);

    /**
     * SimpleKey is also the payload of getCompanyAuthStatus and getHomeNumber, so the one bean is
     * filled from three different endpoints.
     */
    @FormUrlEncoded//领取任务
    @POST("api/main/adtask_take")
    Observable<HttpResponse<SimpleKey>> getTask(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//任务详情
    @POST("api/cpctask/task_info")
    Observable<HttpResponse<TaskDetail>> getTaskDetail(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//广告引流任务信息
    @POST("api/main/adtask_info")
    Observable<HttpResponse<AdTaskInfo>> getTaskInfo(@FieldMap Map<String, String> parameters);

    // 获取adtask信息
    @FormUrlEncoded
    @POST("api/adtask/task_info")
    Observable<HttpResponse<AdTaskInfo3>> getTaskInfo3(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//任务列表
    @POST("api/cpctask/advertorial_list")
    Observable<HttpResponse<List<Task>>> getTaskNewsList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//任务列表
    @POST("api/cpctask/poster_list")
    Observable<HttpResponse<List<Task>>> getTaskPlayBillList(@FieldMap Map<String, String> parameters);

    // 获取cpc视频列表
    @FormUrlEncoded
    @POST("api/cpctask/video_list")
    Observable<HttpResponse<List<Task>>> getTaskVideoList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("api/index/user_homepage")
    Observable<HttpResponse<UserIndex>> getUserPhotoIndex(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//币账户
    @POST("api/wallet/index")
    Observable<HttpResponse<Wallet>> getUserWallet(@FieldMap Map<String, String> parameters);


    @FormUrlEncoded//获取首页图片
    @POST("api/index/app_welcomeinfo")
    Observable<HttpResponse<Welcome>> getWelcomePic(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//朋友圈点赞
    @POST("api/main/photo_praiseornot")
    Observable<BaseResponse> praise(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded // 图片举报
    @POST("api/main/photo_report")
    Observable<BaseResponse> reportPhoto(@FieldMap Map<String, String> parameters);

    /**
     * The reply parses into the imported com.dorlara.facecoin.bean AppUser, not the aanew4 AppUser
     * that getMineInfo returns.
     */
    @FormUrlEncoded//用户修改昵称
    @POST("api/my/nickname_post")
    Observable<HttpResponse<AppUser>> saveUserInfo(@FieldMap Map<String, String> parameters);

    /**
     * The reply is one TimeLineDetail.ListEntity rather than a whole TimeLineDetail, so only the
     * single posted entry comes back.
     */
    @FormUrlEncoded//朋友圈评论
    @POST("api/main/photo_comment_post")
    Observable<HttpResponse<TimeLineDetail.ListEntity>> sendComment(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//分享成功调用接口
    @POST("api/main/photo_share")
    Observable<BaseResponse> shareSuccess(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//视频广告提交答案
    @POST("api/main/takeinfo_post")
    Observable<HttpResponse<SubmitTask>> submitTask(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded//朋友圈发布
    @POST("api/main/photo_post")
    Observable<BaseResponse> submitTimeLine(@FieldMap Map<String, String> parameters);

    /**
     * Only a status and message are parsed from this reply; no balance figures are returned with
     * it.
     */
    @FormUrlEncoded//提现
    @POST("api/my/cash_post")
    Observable<BaseResponse> withdrawFromServer(@FieldMap Map<String, String> parameters);
}
