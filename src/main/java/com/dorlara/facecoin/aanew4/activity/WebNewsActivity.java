/*
 * Shows, inside a WebView, the page whose URL arrives in the launching Intent. BaseActivity calls
 * initHeadView, initView and bodyMethod in that order, so the WebView is configured before
 * bodyMethod loads the URL. A progress dialog opens just before loading and closes when the chrome
 * client reports progress 100. If the Intent also carries a HomeNews object, the header gets a
 * title and a share icon appears; that icon opens a popup offering two WeChat shares of the same
 * URL, title and image.
 */
package com.dorlara.facecoin.aanew4.activity;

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
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseActivity;
import com.dorlara.facecoin.aanew4.bean.HomeNews;
import com.dorlara.facecoin.aanew4.popupwindow.ShareNewsPopupWindows;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ShareUtils;

public class WebNewsActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set only when the Intent has the "domain_home_news" extra, and null otherwise; the share
     * lambdas that read it exist only in that case.
     */
    private HomeNews intentHomeNews;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_web_news;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        // The header starts empty and gets a title only in the news branch of bodyMethod.
        txtHeadTitle.setText("");
    }

    @Override
    protected void initView() {
        initWebView();
    }

    @Override
    protected void bodyMethod() {
        Intent intent = getIntent();
        // May be null if the extra is missing; the share lambdas capture this same value.
        String intentUrl = intent.getStringExtra("string_url");
        if (intent.hasExtra("domain_home_news")) {
            txtHeadTitle.setText("企业头条");
            intentHomeNews = (HomeNews) intent.getSerializableExtra("domain_home_news");
            imgRight1.setImageResource(R.drawable.ic_facecoin_share_40);
            imgRight1.setContentDescription("分享");
            imgRight1.setVisibility(View.VISIBLE);
            imgRight1.setOnClickListener(view -> {
                ShareNewsPopupWindows sharePopupWindows = new ShareNewsPopupWindows(mContext);
                // The popup gets two listeners in this order: the first calls wechatShareWithUrl
                // and the second calls weTimeLineShare. Each one dismisses the popup after
                // sharing.
                sharePopupWindows.init(new View.OnClickListener[]{
                        clickView -> {
                            ShareUtils.wechatShareWithUrl(
                                    (Activity) mContext,
                                    intentUrl,
                                    intentHomeNews.title,
                                    " ",
                                    intentHomeNews.image,
                                    null);
                            sharePopupWindows.dismiss();
                        },
                        clickView -> {
                            ShareUtils.weTimeLineShare(
                                    (Activity) mContext,
                                    intentUrl,
                                    intentHomeNews.title,
                                    " ",
                                    intentHomeNews.image,
                                    null);
                            sharePopupWindows.dismiss();
                        }});
                // The popup is anchored to the back button view.
                sharePopupWindows.show(imgBack);
            });
        }
        // The dialog is closed by onProgressChanged at 100, or by BaseActivity.onKeyDown when Back
        // is pressed.
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(intentUrl);
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are both turned on so that pages relying on them work inside
        // this view.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Web links load inside this same WebView; returning true tells WebView the load
                // was handled here.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Log.e(TAG, "--是http或https开头------------");
                    view.loadUrl(url);
                    return true;
                } else {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        // Any other scheme goes to the system as a browsable VIEW intent. Clearing
                        // component and selector leaves Android to choose the handler only from
                        // action, category and URI. If no app can take it, startActivity throws,
                        // and returning false lets the WebView try the URL itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        return false;
                    }
                }
            }

            // Only calls super, so finishing a page does nothing extra; the progress callback
            // below closes the dialog.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only progress of exactly 100 closes the dialog; smaller values leave it showing.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });
    }
}
