/*
 * Shows one fixed web page inside a WebView, picked by an integer extra that indexes two parallel
 * arrays, so the same index selects both the header title and the address to load. initHeadView
 * reads the index and sets the title, and initView configures the WebView and its two clients.
 * bodyMethod opens a progress dialog and starts the load, so it relies on the index already having
 * been read. The chrome client closes that dialog once loading reports 100 percent.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.utils.CustomDialog;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    /**
     * Parallel to arrUrl: entry i here is the title for the page at arrUrl[i], so both arrays must
     * keep the same length and order.
     */
    String[] arrTitle = {"意见反馈", "广告合作",
            "会员服务协议", "帮助", "投放广告", "服务协议", "隐私协议"};
    String[] arrUrl = {
            "http://forms.example/bDECN2Y",
            "http://forms.example/KiMlux3",
            "http://www.site.example/user_agreement/index.html?isapp=1",
            "http://www.site.example/help/",
            "http://www.site.example/home/apply",

            "http://www.site.example/user_agreement/",
            "http://www.site.example/user_agreement/yinsi.html"};
    /**
     * Read from the "int_index" extra and defaulting to 0 when the extra is absent; it must lie in
     * 0 to 6 to index both seven-entry arrays.
     */
    private int intentIndex;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_webview;
    }

    @Override
    protected void initHeadView() {
        intentIndex = getIntent().getIntExtra("int_index", 0);

        imgBack.setOnClickListener(this.headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(this.headBackListener);

        txtHeadTitle.setText(arrTitle[intentIndex]);
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that pages which script their content or use
        // local storage can run in this view.
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link whose scheme is not http or https goes to the system as an ACTION_VIEW
                // intent. Clearing the component and selector leaves the choice of app to intent
                // resolution, and the BROWSABLE category limits that choice to apps that accept
                // links from a browser.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Log.e(TAG, "---------不是http或https开头, url = " + url);
                    try {
                        //处理自定义scheme协议
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) { //没有能处理该scheme的APP时防止crash
                        return false;
                    }

                } else {
                    Log.e(TAG, "--是http或https开头------------");
                }
                // Web URLs stay in this same WebView, and returning true tells WebView that this
                // method has already handled the load.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Only a complete load closes the dialog opened in bodyMethod; partial progress
                // values leave it showing.
                if (newProgress == 100) {
                    CustomDialog.closeProgressDialog();
                }
            }
        });

    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        webView.loadUrl(arrUrl[intentIndex]);
    }


}
