/*
 * Shows one CPC task's page in a WebView and lets the user share it through ShareUtils for
 * rewards. initHeadView reads the task id from the string_id extra. bodyMethod opens a progress
 * dialog and fetches the task detail; the detail's link loads into the WebView, and its state
 * picks one of three bottom-bar layouts. The share and status buttons get listeners only after the
 * detail arrives. A successful share calls getCpcTask, which on success switches to the shared
 * layout and posts the task id on the EventBus.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.CpcTaskDetail;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CPCWebActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.ll_shareBtn)
    LinearLayout llShareBtn;
    @BindView(R.id.ll_manyContainer)
    LinearLayout llManyContainer;
    @BindView(R.id.ll_clickBtn)
    LinearLayout llClickBtn;
    @BindView(R.id.ll_statusBtn)
    LinearLayout llStatusBtn;

    @BindView(R.id.txt_shareBtnClickNumber)
    TextView txtShareBtnClickNumber;
    @BindView(R.id.txt_shareBtnJoinNumber)
    TextView txtShareBtnJoinNumber;

    @BindView(R.id.txt_clickBtnClickNumber)
    TextView txtClickBtnClickNumber;
    @BindView(R.id.txt_clickBtnFC)
    TextView txtClickBtnFC;
    @BindView(R.id.txt_statusBtnMsg)
    TextView txtStatusBtnMsg;

    /**
     * Task id from the launching intent. It is sent as the id parameter of both requests and is
     * parsed as an int for the EventBus post.
     */
    private String intentId;
    /**
     * Null until getDataFromServer succeeds. The show*Ui and share methods read it, which is why
     * the buttons get their listeners only in that success path.
     */
    private CpcTaskDetail cpcTaskDetail;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_cpc_web;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        // The title starts blank, and nothing in this class sets it later.
        txtHeadTitle.setText("");
        intentId = getIntent().getStringExtra("string_id");
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // http(s) links load in the WebView, other schemes go to an external app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--是http或https开头------------");
                    // Loading the URL in the same view and returning true keeps http and https
                    // navigation inside this WebView.
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) { //防止crash (如果手机上没有安装处理某个URL的APP, 会在crash)
                        // Returning false hands the URL back to the WebView, which then tries to
                        // load it itself.
                        return false;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // On a successful fetch, the dialog from bodyMethod is closed here once the loaded
                // link reaches 100% progress. The fetch callbacks close it themselves only on
                // failure.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });

    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> params = new HashMap<>();
        // The sign is computed from the id entry alone and must be put after it.
        params.put("id", intentId);
        params.put("sign", Signer.joinParams(params));
        getApiService().getCpcDetail(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        cpcTaskDetail = response.data;
                        webView.loadUrl(cpcTaskDetail.link);
                        if (cpcTaskDetail.state == 0) { // 未曾分享 - 未获得奖励
                            showNotShareUi();
                        } else if (cpcTaskDetail.state == 1) { // 已经分享 - 可以继续获得奖励
                            showShareUi();
                        } else { // 任务结束 - 不再获得奖励
                            showOverdueUi();
                        }

                        llShareBtn.setOnClickListener(v -> showShareDialog());
                        // The status button uses its label as its state. Only showShareUi writes
                        // "再次分享" (share again), so taps in the ended layout do nothing.
                        llStatusBtn.setOnClickListener(v -> {
                            String btnMsg = txtStatusBtnMsg.getText().toString();
                            if ("再次分享".equals(btnMsg))
                                showShareDialog();
                        });
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        CustomDialog.closeProgressDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    //显示分享Dialog
    final void showShareDialog() {
        // Builds a new popup on each call and passes two listeners in the order contact share,
        // then timeline share. Each listener starts its share and then dismisses the popup.
        // imgBack is the view passed to show.
        MySharePopupWindows window = new MySharePopupWindows(mContext);
        View.OnClickListener wxContactListener = view -> {
            shareUrlInWxContact();
            window.dismiss();
        };
        View.OnClickListener timeLineListener = view -> {
            shareUrlInTimeLine();
            window.dismiss();
        };
        window.init(new View.OnClickListener[]{wxContactListener, timeLineListener});
        window.show(imgBack);
    }

    private void showNotShareUi() {
        // State 0 layout: only the share button, showing the reward per click and the participant
        // count.
        llShareBtn.setVisibility(View.VISIBLE);
        llManyContainer.setVisibility(View.GONE);
        txtShareBtnClickNumber.setText(MessageFormat.format("每次点击：{0}FC", cpcTaskDetail.reward_once));
        txtShareBtnJoinNumber.setText(MessageFormat.format("{0}人参与", cpcTaskDetail.taked_user_count));
    }

    private void showShareUi() {
        // Shared layout: the status button reads share again, next to the click count and the
        // reward earned so far. It runs after the fetch and again after getCpcTask succeeds, and
        // both times reads the counters from the stored detail.
        llShareBtn.setVisibility(View.GONE);
        llManyContainer.setVisibility(View.VISIBLE);

        llStatusBtn.setBackgroundResource(R.drawable.bg_halfcircle_cpc_blue_btn);
        txtStatusBtnMsg.setText("再次分享");
        txtClickBtnClickNumber.setText(MessageFormat.format("已获得{0}次点击", cpcTaskDetail.click_count));
        txtClickBtnFC.setText(MessageFormat.format("奖励：{0}FC", cpcTaskDetail.geted_reward));
    }

    private void showOverdueUi() {
        // Shows the same counters as showShareUi, but the status button gets the ended label and a
        // different background, so its click listener stays inactive.
        llShareBtn.setVisibility(View.GONE);
        llManyContainer.setVisibility(View.VISIBLE);

        llStatusBtn.setBackgroundResource(R.drawable.bg_halfcircle_cpc_gray_btn);
        txtStatusBtnMsg.setText("已结束");
        txtClickBtnClickNumber.setText(MessageFormat.format("已获得{0}次点击", cpcTaskDetail.click_count));
        txtClickBtnFC.setText(MessageFormat.format("奖励：{0}FC", cpcTaskDetail.geted_reward));
    }

    private void shareUrlInTimeLine() {
        ShareUtils.weTimeLineShare((Activity) mContext,
                cpcTaskDetail.share_url,
                cpcTaskDetail.name,
                cpcTaskDetail.share_description,
                cpcTaskDetail.image,
                new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        // Only a successful share reports back to the server. Errors and cancels
                        // leave the screen as it is, here and in the contact share below.
                        getCpcTask();
                    }

                    @Override
                    public void onShareError() {

                    }

                    @Override
                    public void onShareCancel() {

                    }
                });
    }

    private void shareUrlInWxContact() {
        ShareUtils.wechatShareWithUrl((Activity) mContext,
                cpcTaskDetail.share_url,
                cpcTaskDetail.name,
                cpcTaskDetail.share_description,
                cpcTaskDetail.image,
                new ShareUtils.ShareListener() {
                    @Override
                    public void onShareSuccess() {
                        getCpcTask();
                    }

                    @Override
                    public void onShareError() {

                    }

                    @Override
                    public void onShareCancel() {

                    }
                });
    }

    /**
     * Reports a completed share for intentId, without a progress dialog. On result 1 the screen
     * switches to the shared layout, even from the not-shared state, and the id is posted as an
     * Integer under the refresh_task_cpc_list_on_share tag. Integer.parseInt needs intentId to be
     * a decimal integer string. On failure the method only toasts or passes the code to
     * mErrorManager.
     */
    private void getCpcTask() {
        Map<String, String> params = new HashMap<>();
        params.put("id", intentId);
        params.put("sign", Signer.joinParams(params));
        getApiService().getCpcTask(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        showShareUi();
                        EventBus.getDefault().post(Integer.parseInt(intentId), "refresh_task_cpc_list_on_share");
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                });
    }

}
