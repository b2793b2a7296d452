/*
 * Shows the logged-in user's profile page: avatar, nickname, FC balance, unread-notice badge, and
 * works, fans and follow counts, with taps that open the related activities. The profile data
 * comes from getUserInfo, which calls getMineInfo on an IO thread and fills the views on the main
 * thread. getUserInfo runs from onStart when logged in, from pull-to-refresh, and from the
 * "login_success" and "delete_photo_success" events, while "logout_success" resets the views to a
 * zero state. Callers of getUserInfo start the swipeRefreshLayout spinner first, and both its
 * success and error handlers stop it again. The @BindView fields are filled by
 * MineFragment2_ViewBinding.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.EditNicknameActivity;
import com.dorlara.facecoin.activity.FansListActivity;
import com.dorlara.facecoin.activity.FollowListActivity;
import com.dorlara.facecoin.activity.InviteActivity;
import com.dorlara.facecoin.activity.MineTaskActivity;
import com.dorlara.facecoin.activity.MineWorksActivity;
import com.dorlara.facecoin.aanew4.activity.NoticeListActivity;
import com.dorlara.facecoin.activity.SettingActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.base.BaseFragment;
import com.dorlara.facecoin.bean.AppUser;
import com.dorlara.facecoin.bean.InviteInfo;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.CircleImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MineFragment2 extends BaseFragment {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_portrait)
    CircleImageView imgPortrait;
    @BindView(R.id.txt_nickname)
    TextView txtNickname;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.txt_unreadNumber)
    TextView txtUnreadNumber;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.img_editNickname)
    ImageView imgEditNickname;
    @BindView(R.id.txt_worksNumber)
    TextView txtWorksNumber;
    @BindView(R.id.txt_adJoin)
    TextView txtAdJoin;
    @BindView(R.id.ll_mineWorks)
    LinearLayout llMineWorks;
    @BindView(R.id.txt_fansNumber)
    TextView txtFansNumber;
    @BindView(R.id.ll_mineFans)
    LinearLayout llMineFans;
    @BindView(R.id.txt_followNumber)
    TextView txtFollowNumber;
    @BindView(R.id.ll_mineFollow)
    LinearLayout llMineFollow;
    @BindView(R.id.rl_mineFC)
    RelativeLayout rlMineFC;
    @BindView(R.id.rl_AD)
    RelativeLayout rlAD;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    /**
     * Holds the data from the last getMineInfo response with result 1. It is only assigned on
     * success, so a failed refresh keeps the previous value, which is null before the first
     * success.
     */
    private AppUser appUser;
    boolean isLoadSound = false;

    @Override
    protected int setLayoutResource() {
        // This layout must contain every id that MineFragment2_ViewBinding looks up, because its
        // required-view lookups fail on a missing id.
        return R.layout.fm_mine_2;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);

        imgEditNickname.setOnClickListener(v -> {
            //编辑昵称
            Intent intent = new Intent(mContext, EditNicknameActivity.class);
            startActivity(intent);
        });
        imgMessage.setOnClickListener(view -> {
            //消息列表
            Intent intent = new Intent(mContext, NoticeListActivity.class);
            startActivity(intent);
            // The badge is hidden as soon as the notice list opens, without waiting for the
            // server. The next getUserInfo shows it again if noticenum is still non-zero.
            txtUnreadNumber.setVisibility(View.INVISIBLE);
        });
        llMineFans.setOnClickListener(view -> {
            //粉丝列表
            Intent intent = new Intent(mContext, FansListActivity.class);
            startActivity(intent);
        });
        llMineFollow.setOnClickListener(view -> {
            //关注列表
            Intent intent = new Intent(mContext, FollowListActivity.class);
            startActivity(intent);
        });
        llMineWorks.setOnClickListener(view -> {
            //作品列表
            Intent intent = new Intent(mContext, MineWorksActivity.class);
            startActivity(intent);
        });
        // Tapping the balance text or the FC row below does not start an activity. Both post 3
        // under the tag "home_page_jump", and the subscribers of that tag decide what happens.
        txtFcNumber.setOnClickListener(v -> EventBus.getDefault().post(3, "home_page_jump"));
        rlMineFC.setOnClickListener(view -> {
            //我的FC
            EventBus.getDefault().post(3, "home_page_jump");
        });
        rlAD.setOnClickListener(view -> {
            //我的任务
            Intent intent = new Intent(mContext, MineTaskActivity.class);
            startActivity(intent);
        });
        rlSetting.setOnClickListener(view -> {
            //设置页
            Intent intent = new Intent(mContext, SettingActivity.class);
            startActivity(intent);
        });
        rlInvite.setOnClickListener(view -> {
            //邀请
            Intent intent = new Intent(mContext, InviteActivity.class);
            startActivity(intent);
        });
        txtAdJoin.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // Passes the value 1 under "int_index" for WebViewActivity to interpret.
            intent.putExtra("int_index", 1);
            startActivity(intent);
        });
        imgPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void otherMethod() {
        // The refresh listener is set here, not in initView. The gesture itself starts the
        // spinner, so every path through the listener must end by stopping it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //刷新页面
            boolean isLogin = SpManager.isLogin(mSetting);
            // When logged out, no request is sent. Without this explicit stop, the spinner the
            // gesture started would never be cleared.
            if (!isLogin) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            getUserInfo();
            // Besides reloading the profile, this posts true under "refresh_fc" so that other
            // subscribers can reload their FC data in the same gesture.
            EventBus.getDefault().post(true, "refresh_fc");
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean isLogin = SpManager.isLogin(mSetting);
        // Runs each time the fragment starts again. Changes made in the activities opened from
        // here, such as a new nickname or changed follows, therefore appear on return. When logged
        // out, the views keep whatever they last showed.
        if (isLogin) {
            // Shows the spinner before the request; the success or error handler in getUserInfo
            // hides it.
            SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
            getUserInfo();
        }
    }

    /**
     * 获取用户信息接口
     */
    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed from the map before "sign" is inserted, so it covers only the
        // other parameters, and here there are none.
        params.put("sign", Signer.joinParams(params));
        // The subscription is kept in the inherited mCompositeDisposable so it can be disposed
        // together with the fragment's other requests.
        mCompositeDisposable.add(getApiService().getMineInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success. Any other code, together with the server's
                    // message, goes to the inherited mErrorManager, and the views keep their old
                    // values.
                    if (response.result == 1) {
                        appUser = response.data;
                        Picasso.with(mContext).load(appUser.headimgurl).into(imgPortrait);
                        txtNickname.setText(appUser.nickname);
                        imgEditNickname.setVisibility(View.VISIBLE);
                        // MessageFormat substitutes the balance for {0}. For a numeric value it
                        // applies locale grouping, so 12345 shows as "FC: 12,345" under an English
                        // locale.
                        txtFcNumber.setText(MessageFormat.format("FC: {0}", appUser.account_balance));
                        // INVISIBLE hides the badge but keeps its layout space, so neighbouring
                        // views do not shift when the count changes between 0 and, say, 5.
                        if (appUser.noticenum == 0) {
                            txtUnreadNumber.setVisibility(View.INVISIBLE);
                        } else {
                            // Concatenating with "" hands setText a String. An int passed directly
                            // to TextView.setText would be taken as a string resource id.
                            txtUnreadNumber.setText("" + appUser.noticenum);
                            txtUnreadNumber.setVisibility(View.VISIBLE);
                        }
                        txtFansNumber.setText("" + appUser.fans_count);
                        txtFollowNumber.setText("" + appUser.follow_count);
                        txtWorksNumber.setText("" + appUser.photo_count);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Runs after both the success and the server-error branches, so the progress
                    // dialog and the spinner never stay up after a response.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    // The network-error path repeats the same cleanup as the success path and adds
                    // a toast, so a failed request also leaves the page idle.
                    swipeRefreshLayout.setRefreshing(false);
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    /**
     * 获取邀请图片
     */
    private void getInvitePic() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getInvitePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        String inviteURL = response.data.poster_url;
                        if (!TextUtils.isEmpty(inviteURL)) {
                            showInviteDialog(inviteURL);
                        } else {
                            ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 显示邀请对话框
     */
    private void showInviteDialog(String inviteURL) {
        //显示分享对话框
        MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
        sharePopupWindows.init(new View.OnClickListener[]{v -> {
            //点击微信
            ShareUtils.wechatShareWithPic(getActivity(), inviteURL, null);
            sharePopupWindows.dismiss();
        }, v -> {
            //点击朋友圈
            ShareUtils.weTimeLineShare(getActivity(), inviteURL, null);
            sharePopupWindows.dismiss();
        }}, inviteURL);
        sharePopupWindows.show(imgPortrait);
    }

    /**
     * Handles the "login_success" event. The fragment may already be started, so onStart would not
     * refetch. This loads the new user's profile right away and shows the spinner first.
     */
    @Subscriber(tag = "login_success")
    public void onLoginSuccess(boolean boo) {
        //登录成功
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getUserInfo();
    }

    @Subscriber(tag = "logout_success")
    public void onLogoutSuccess(boolean boo) {
        //注销成功
        txtNickname.setText("");
        txtFcNumber.setText("FC: 0");
        txtUnreadNumber.setVisibility(View.INVISIBLE);
        txtWorksNumber.setText("0");
        txtFollowNumber.setText("0");
        txtFansNumber.setText("0");
        imgPortrait.setImageDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
    }

    /**
     * Refetches after a "delete_photo_success" event so that the works count reflects the
     * deletion.
     */
    @Subscriber(tag = "delete_photo_success")
    private void onDeletePhotoSuccess(boolean boo) {
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        getUserInfo();
    }
}
