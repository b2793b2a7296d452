/*
 * Shows the discovery tab with three entries, friend news, the company page and the games list,
 * each with a red dot for unread content. Every time the fragment starts, it requests the unread
 * flags (sent with the stored location) and the company certification status. The status is kept
 * in a field that the company entry's click handler reads to choose where to go. Both requests are
 * added to mCompositeDisposable and deliver their results on the main thread.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.CompanyAuthActivity;
import com.dorlara.facecoin.activity.CpcCompanyActivity;
import com.dorlara.facecoin.activity.CpcGamesListActivity;
import com.dorlara.facecoin.activity.FriendNewsActivity;
import com.dorlara.facecoin.base.BaseFragment;
import com.dorlara.facecoin.bean.FindUnreadInfo;
import com.dorlara.facecoin.bean.SimpleKey;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FindFragment extends BaseFragment {
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.rl_news) RelativeLayout rlNews;
    @BindView(R.id.rl_companyNews) RelativeLayout rlCompanyNews;
    @BindView(R.id.rl_game) RelativeLayout rlGame;
    @BindView(R.id.img_gameRedPoint) ImageView imgGameRedPoint;
    @BindView(R.id.img_newsRedPoint) ImageView imgNewsRedPoint;
    @BindView(R.id.img_companyRedPoint) ImageView imgCompanyRedPoint;

    //企业认证状态，-1 尚未取得
    private int companyAuthStatus = -1;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm_find;
    }

    @Override
    protected void initView() {
        txtHeadTitle.setText("发现");
        rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FriendNewsActivity.class);
                startActivity(intent);
            }
        });
        // Routing by companyAuthStatus: 0 (not certified) and 2 (certification failed) open
        // CompanyAuthActivity with the status as an extra, and 1 opens CpcCompanyActivity. While
        // the value is still -1, before the status reply arrives or after a failed request, and
        // for any other value, the tap does nothing.
        rlCompanyNews.setOnClickListener(v -> {
            //根据状态进行跳转
            if (companyAuthStatus == 0){
                //未认证过
                Intent intent = new Intent(mContext, CompanyAuthActivity.class);
                intent.putExtra("company_auth_status", companyAuthStatus);
                startActivity(intent);
            }else if (companyAuthStatus == 1){
                //认证成功
                Intent intent = new Intent(mContext, CpcCompanyActivity.class);
                startActivity(intent);
            }else if (companyAuthStatus == 2){
                //认证失败
                Intent intent = new Intent(mContext, CompanyAuthActivity.class);
                intent.putExtra("company_auth_status", companyAuthStatus);
                startActivity(intent);
            }
        });
        rlGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CpcGamesListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void otherMethod() {
    }

    /**
     * Both requests run on every start, not only on first creation, so the red dots and the
     * certification status are reloaded when the user returns to this tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        getFindUnreadInfo();
        getCompanyAuthStatus();
    }

    private void getFindUnreadInfo() {
        Map<String, String> params = new HashMap<>();
        // The stored location must have at least six entries, read at indexes 0 to 5.
        String[] location = SpManager.getLocation(mSetting);
        params.put("province", location[0]);
        params.put("city", location[1]);
        params.put("district", location[2]);
        params.put("citycode", location[3]);
        params.put("latitude", location[4]);
        params.put("longitude", location[5]);

        // The signature covers the six location fields put above; any parameter added after this
        // line is not signed.
        params.put("sign", Signer.joinParams(params));
        mCompositeDisposable.add(getApiService().getFindUnreadInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        FindUnreadInfo unreadInfo = response.data;
                        // Any nonzero count shows the dot. Zero hides it with INVISIBLE, which
                        // keeps its space in the layout.
                        if (unreadInfo.qyh != 0){
                            imgCompanyRedPoint.setVisibility(View.VISIBLE);
                        }else {
                            imgCompanyRedPoint.setVisibility(View.INVISIBLE);
                        }
                        if (unreadInfo.game != 0){
                            imgGameRedPoint.setVisibility(View.VISIBLE);
                        }else {
                            imgGameRedPoint.setVisibility(View.INVISIBLE);
                        }
                        if (unreadInfo.news != 0){
                            imgNewsRedPoint.setVisibility(View.VISIBLE);
                        }else {
                            imgNewsRedPoint.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // On a result other than 1, the dots keep whatever visibility they had
                        // before.
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    private void getCompanyAuthStatus(){
        Map<String, String> params = new HashMap<>();
        params.put("sign", Signer.joinParams(params));
        mCompositeDisposable.add(getApiService().getCompanyAuthStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a result of 1 updates the status. Other results and errors leave the
                    // previous value, which is -1 until the first success.
                    if (response.result == 1) {
                        SimpleKey simpleKey = response.data;
                        companyAuthStatus = simpleKey.state;
                    }
                }, throwable -> {
                    // Failures are only printed, so the user sees no message and the company entry
                    // keeps its last status.
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                }));

    }
}
