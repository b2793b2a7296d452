/*
 * Shows the signed-in user's invitation earnings, friend counts and invite code, and lets them
 * share an invitation poster. When the body loads, one signed request fills the stat fields and
 * stores the result in inviteInfo. That field stays null until a successful reply, so copying the
 * code does nothing before then. The invite button makes a second request for a poster URL and
 * opens a share popup offering a WeChat chat or a Moments share. All five stat panels open the
 * same friend list screen.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.activity.FriendFcListActivity;
import com.dorlara.facecoin.bean.InviteInfo;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.utils.TransformEqualProportion;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_allFc)
    TextView txtAllFc;
    @BindView(R.id.txt_todayFc)
    TextView txtTodayFc;
    @BindView(R.id.btn_invite)
    Button btnInvite;
    @BindView(R.id.txt_copyInviteCode)
    TextView txtCopyInviteCode;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.txt_mineInviteCode)
    TextView txtMineInviteCode;
    @BindView(R.id.ll_allFc)
    LinearLayout llAllFc;
    @BindView(R.id.ll_todayFc)
    LinearLayout llTodayFc;
    @BindView(R.id.txt_friendNumber)
    TextView txtFriendNumber;
    @BindView(R.id.txt_friendNumberOne)
    TextView txtFriendNumberOne;
    @BindView(R.id.txt_friendNumberTwo)
    TextView txtFriendNumberTwo;
    @BindView(R.id.ll_friendNumber)
    LinearLayout llFriendNumber;
    @BindView(R.id.ll_friendNumberOne)
    LinearLayout llFriendNumberOne;
    @BindView(R.id.ll_friendNumberTwo)
    LinearLayout llFriendNumberTwo;

    /**
     * Holds the last successful invite-info reply, which the copy-code click reads; it is null
     * until getInviteInfo succeeds.
     */
    private InviteInfo inviteInfo;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_invite;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        // The two earnings panels and the three friend-count panels all start FriendFcListActivity
        // with no extras, so each opens the same list.
        llAllFc.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FriendFcListActivity.class);
            startActivity(intent);
        });
        llTodayFc.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FriendFcListActivity.class);
            startActivity(intent);
        });
        llFriendNumber.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FriendFcListActivity.class);
            startActivity(intent);
        });
        llFriendNumberOne.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FriendFcListActivity.class);
            startActivity(intent);
        });
        llFriendNumberTwo.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, FriendFcListActivity.class);
            startActivity(intent);
        });
        btnInvite.setOnClickListener(view -> {
            // The progress dialog opened here is closed by getInvitePic in every outcome: success,
            // server error or network failure.
            CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");
            getInvitePic();
        });
        txtCopyInviteCode.setOnClickListener(view -> {
            // Guards against a click before the info request has succeeded, when there is no code
            // to copy yet.
            if (inviteInfo == null) {
                return;
            }
            ADKSystemUtils.copyString(mContext, inviteInfo.invite_code);
            ToastUtil.showShort(mContext, "邀请码已复制到粘贴板");
        });
        int width = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels;
        // The bundled background is transformed using the screen width in pixels taken from the
        // display metrics.
        Picasso.with(mContext).load(R.drawable.pic_invite).transform(new TransformEqualProportion(width)).into(imgBg);
    }

    @Override
    protected void bodyMethod() {
        // The dialog shown here is closed in both the success and the error callback of
        // getInviteInfo.
        CustomDialog.showProgressDialog(mContext);
        getInviteInfo();
    }

    private void getInviteInfo() {
        Map<String, String> params = new HashMap<>();
        // The sign is computed from the map while it is still empty, so it is the only parameter
        // sent.
        params.put("sign", Signer.joinParams(params));
        getApiService().getInviteInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inviteInfoResponse -> {
                    // A result of 1 means success. Each total gets a unit suffix, for example a
                    // total_income of 12.5 shows as "12.5FC" and a total_usercount of 3 shows as
                    // "3人".
                    if (inviteInfoResponse.result == 1) {
                        inviteInfo = inviteInfoResponse.data;
                        txtAllFc.setText(inviteInfo.total_income + "FC");
                        txtTodayFc.setText(inviteInfo.today_income + "FC");
                        txtFriendNumber.setText(inviteInfo.total_usercount + "人");
                        txtFriendNumberOne.setText(inviteInfo.level1_usercount+"人");
                        txtFriendNumberTwo.setText(inviteInfo.level2_usercount+"人");
                        txtMineInviteCode.setText(inviteInfo.invite_code);
                    } else {
                        // Any other result code, along with its message, is handed to the shared
                        // error manager instead of filling the fields.
                        mErrorManager.serverResponseErrorHandler(inviteInfoResponse.result, inviteInfoResponse.message);
                    }
                    // Runs after both branches, so the dialog closes whether or not the server
                    // reported success.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void getInvitePic() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        getApiService().getInvitePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inviteInfoResponse -> {
                    if (inviteInfoResponse.result == 1) {
                        // A successful reply can still carry an empty or null poster URL;
                        // TextUtils.isEmpty treats both as missing and shows a failure toast
                        // instead of the popup.
                        String inviteURL = inviteInfoResponse.data.poster_url;
                        if (!TextUtils.isEmpty(inviteURL)) {
                            showInviteDialog(inviteURL);
                        } else {
                            ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(inviteInfoResponse.result, inviteInfoResponse.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    private void showInviteDialog(String inviteURL) {
        MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
        // Each of the two listeners shares the same poster URL and then dismisses the popup. The
        // URL is also passed to init itself.
        sharePopupWindows.init(new View.OnClickListener[]{
                view -> {
                    //分享到微信
                    ShareUtils.wechatShareWithPic(InviteActivity.this, inviteURL, null);
                    sharePopupWindows.dismiss();
                },
                view -> {
                    //分享到朋友圈
                    ShareUtils.weTimeLineShare(InviteActivity.this, inviteURL, null);
                    sharePopupWindows.dismiss();
                }
        }, inviteURL);
        // imgBack is passed to show as the popup's view argument.
        sharePopupWindows.show(imgBack);
    }
}
