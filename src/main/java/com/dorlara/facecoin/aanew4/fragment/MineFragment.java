/*
 * Drives the user's profile screen. It fetches the current user's info whenever the fragment
 * starts or the user pulls to refresh. It fills the name, portrait, balance, score, customer
 * counts and admin entry from the reply, and menu rows open other screens. A separate request
 * fetches an invite poster URL and offers it in a two-button share popup. Both requests run on the
 * io scheduler and deliver on the main thread, and each closes the progress dialog in both its
 * success and error handlers. A portrait URL posted under the refresh_portrait tag reloads the
 * portrait image directly.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.activity.AdminActivity;
import com.dorlara.facecoin.aanew4.activity.BlankActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.InviteActivity;
import com.dorlara.facecoin.aanew4.activity.MyQianbaoActivity;
import com.dorlara.facecoin.aanew4.activity.MyScoreActivity;
import com.dorlara.facecoin.aanew4.activity.MyStatisticsActivity;
import com.dorlara.facecoin.aanew4.activity.MyTaskContainerActivity;
import com.dorlara.facecoin.activity.SettingActivity;
import com.dorlara.facecoin.aanew4.base.BaseFragment;
import com.dorlara.facecoin.aanew4.bean.AppUser;
import com.dorlara.facecoin.aanew4.bean.HomeBanner;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;
import com.dorlara.facecoin.aanew4.popupwindow.MySharePopupWindows;
import com.dorlara.facecoin.bean.InviteInfo;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {
    /**
     * Bound fields are package-private because MineFragment_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.ll_tongji)
    LinearLayout llTongji;
    @BindView(R.id.ll_qianbao)
    LinearLayout llQianbao;
    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.ll_huodong)
    LinearLayout llHuodong;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.ll_duihuan)
    LinearLayout llDuihuan;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.img_portrait)
    ImageView imgPortrait;
    @BindView(R.id.txt_YuE)
    TextView txtYuE;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_todayPerson)
    TextView txtTodayPerson;
    @BindView(R.id.txt_personCount)
    TextView txtPersonCount;
    /**
     * Typed only as View, matching how the binding looks it up without a class check.
     */
    @BindView(R.id.img_showInviteDialog)
    View viewShowInviteDialog;
    @BindView(R.id.txt_adminIn)
    TextView txtAdminIn;

    /**
     * Holds the last successful getMineInfo reply; only getUserInfo writes it.
     */
    private AppUser appUser;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_mine;
    }

    @Override
    protected void initView() {

        // A pull-to-refresh repeats the request onStart makes. getUserInfo turns the spinner off
        // in both its success and error handlers.
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getUserInfo();
        });

        imgPortrait.setOnClickListener(v -> {
            // The intent and the transition override both go through HomeActivity's static
            // context. overridePendingTransition(0, 0) after startActivity suppresses the open
            // animation.
            Intent intent = new Intent(HomeActivity.HomeActivityContext, BlankActivity.class);
            startActivity(intent);
            HomeActivity.HomeActivityContext.overridePendingTransition(0, 0);
        });

        imgSetting.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SettingActivity.class);
            startActivity(intent);
        });

        llTongji.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MyStatisticsActivity.class);
            startActivity(intent);
        });

        llInvite.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, InviteActivity.class);
            startActivity(intent);
        });

        llTask.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MyTaskContainerActivity.class);
            startActivity(intent);
        });

        llQianbao.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MyQianbaoActivity.class);
            startActivity(intent);
        });

        llJifen.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MyScoreActivity.class);
            startActivity(intent);
        });

        viewShowInviteDialog.setOnClickListener(v -> {
            // Both getInvitePic's success and error handlers close the progress dialog opened
            // here.
            CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");
            getInvitePic();
        });

        txtAdminIn.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AdminActivity.class);
            startActivity(intent);
        });

        llHuodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        llStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        llDuihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void otherMethod() {
        // INVISIBLE hides the admin entry but keeps its space. getUserInfo later shows it or
        // switches it to GONE depending on the reply.
        txtAdminIn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start refreshes the balance and counts after returning from the
        // screens opened above.
        getUserInfo();
    }

    private void getInvitePic() {
        Map<String, String> params = new HashMap<>();
        // The request carries no fields other than the signature. Signer.joinParams computes it
        // from the map before the sign entry is added.
        params.put("sign", Signer.joinParams(params));

        getApiService()
                .getInvitePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<InviteInfo> response) -> {
                            // A result of 1 marks success. Any other code goes to the error
                            // manager together with the server message.
                            if (response.result == 1) {
                                String inviteURL = response.data.poster_url;
                                // A null or empty poster URL counts as a failure and is reported
                                // with a toast instead of opening the popup.
                                if (!TextUtils.isEmpty(inviteURL)) {
                                    showInviteDialog(inviteURL);
                                } else {
                                    ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                                }
                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            CustomDialog.closeProgressDialog();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        }
                );
    }

    private void showInviteDialog(String inviteURL) {
        MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
        // The listeners are passed as an ordered array. The first hands the poster URL to
        // ShareUtils.wechatShareWithPic, the second to ShareUtils.weTimeLineShare, and both
        // dismiss the popup afterwards.
        sharePopupWindows.init(new View.OnClickListener[]{
                        view -> {
                            ShareUtils.wechatShareWithPic(getActivity(), inviteURL, null);
                            sharePopupWindows.dismiss();
                        },
                        view -> {
                            ShareUtils.weTimeLineShare(getActivity(), inviteURL, null);
                            sharePopupWindows.dismiss();
                        }
                }, inviteURL
        );
        // The popup is anchored to the settings icon view.
        sharePopupWindows.show(imgSetting);
    }

    public void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));

        getApiService()
                .getMineInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (HttpResponse<AppUser> response) -> {
                            if (response.result == 1) {
                                appUser = response.data;
                                // The user's own head image is preferred. Without one, the company
                                // logo stored by SpManager is loaded, with the default portrait
                                // drawable if that load fails. Either image is cropped to a
                                // circle.
                                if (!TextUtils.isEmpty(appUser.headimgurl)) {
                                    Picasso.with(mContext)
                                            .load(appUser.headimgurl)
                                            .transform(new PicassoCircleTransform())
                                            .into(imgPortrait);
                                } else {
                                    HomeBanner.EnterpriseInfoBean companyInfo = SpManager.getCompanyInfo(mSetting);
                                    Picasso.with(mContext)
                                            .load(companyInfo.logo)
                                            .error(R.drawable.ic_default_portrait)
                                            .transform(new PicassoCircleTransform())
                                            .into(imgPortrait);
                                }

                                txtName.setText("Hi~，" + appUser.true_name);
                                // If account_balance is numeric, MessageFormat formats it for the
                                // default locale, so 12345 would read 12,345FC in an English
                                // locale.
                                txtYuE.setText(MessageFormat.format("{0}FC", appUser.account_balance));

                                // Only company users see their integral score; everyone else sees
                                // a fixed label in its place.
                                boolean isCompanyUser = SpManager.isCompanyUser(mSetting);
                                Log.e(TAG, "isCompanyUser = " + isCompanyUser);
                                if (isCompanyUser) {
                                    // Prepending an empty string hands setText a CharSequence. A
                                    // numeric value is then shown as text instead of being taken
                                    // by setText(int) as a string resource id.
                                    txtScore.setText("" + appUser.account_integral);
                                } else {
                                    txtScore.setText("非员工");
                                }
                                txtTodayPerson.setText("" + appUser.customer.today);
                                txtPersonCount.setText("" + appUser.customer.total);

                                // The admin entry appears only when is_enterprise_sys is exactly
                                // 1. Any other value removes it from the layout with GONE.
                                if (appUser.is_enterprise_sys == 1) {
                                    txtAdminIn.setVisibility(View.VISIBLE);
                                } else {
                                    txtAdminIn.setVisibility(View.GONE);
                                }

                            } else {
                                mErrorManager.serverResponseErrorHandler(response.result, response.message);
                            }
                            // The spinner is stopped in both the success and the error handler.
                            CustomDialog.closeProgressDialog();
                            swipeRefreshLayout.setRefreshing(false);
                        },
                        throwable -> {
                            swipeRefreshLayout.setRefreshing(false);
                            throwable.printStackTrace();
                            ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                            CustomDialog.closeProgressDialog();
                        }
                );
    }

    /**
     * Receives a portrait URL posted on the event bus with the refresh_portrait tag. It shows the
     * image circle-cropped without re-fetching user info.
     */
    @Subscriber(tag = "refresh_portrait")
    private void refreshPortrait(String portrait) {
        Picasso.with(mContext).load(portrait).transform(new PicassoCircleTransform()).into(imgPortrait);
    }
}
