/*
 * Offers a login popup that first requires the agreement checkbox to be ticked. It then authorises
 * with SHARE_MEDIA.WEIXIN through the Umeng social SDK and trades the returned profile for a
 * server token. init must be called before show, because it stores the success callback and error
 * manager and binds the login button. A successful exchange stores the token, saves the user
 * through UserManager and calls the callback; any other result code goes to the ErrorManager. The
 * host window is dimmed to 70% opacity from construction until dismissal.
 */
package com.dorlara.facecoin.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.bean.Token;
import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.ErrorManager;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.UserManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MyLoginPopupWindows extends PopupWindow{
    private Context mContext;
    private View root;
    private String TAG = "MyLoginPopup";
    private LoginSuccessCallback callback;
    private CheckBox checkBox;
    private SharedPreferences mSetting;
    private ErrorManager mErrorManager;
    public MyLoginPopupWindows(Context context) {
        mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(context);

        root = View.inflate(context, R.layout.custom_popup_login, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        // Dimming starts when the object is built, not when show is called, and only the dismiss
        // listener undoes it.
        backgroundAlpha(0.7f);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyLoginPopupWindows.this.isShowing()){
                    MyLoginPopupWindows.this.dismiss();
                }
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void init(LoginSuccessCallback successCallback,ErrorManager errorManager){
        mErrorManager=errorManager;
        callback=successCallback;
        TextView txtWxLogin=root.findViewById(R.id.txt_wxLogin);
        checkBox=root.findViewById(R.id.checkbox);
        TextView txtTips=root.findViewById(R.id.txt_tips);
        txtWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the agreement is not ticked, only a toast appears and the popup stays open.
                if(!checkBox.isChecked()){
                    Toast.makeText(mContext,"请同意‘软件服务协议’和‘隐私政策’",Toast.LENGTH_LONG).show();
                } else {
                    // The popup closes right after authorisation starts; the auth listener still
                    // holds mContext and reports the outcome through toasts and the login request.
                    wxChatLogin();
                    MyLoginPopupWindows.this.dismiss();
                }
            }
        });
        // Html.fromHtml turns the two font tags into black spans, and the rest keeps the view's
        // own text colour.
        String tipsReplaceString="登录即同意<font color='#000000'>软件服务协议</font>和<font color='#000000'>隐私政策</font>";
        Spanned s = Html.fromHtml(tipsReplaceString);
        txtTips.setText(s);
    }
    public void show(View parent){
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void wxChatLogin(){
        UMAuthListener umAuthListener = new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            //授权完成
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                for(Map.Entry entry:map.entrySet()){
                    Logger.e(TAG,"auth field: "+entry.getKey());
                }
                registerUserOnWxLoginSuccess(map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                Toast.makeText(mContext,"失败："+throwable.getMessage(),Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(mContext,"取消了",Toast.LENGTH_LONG).show();
            }
        };

        UMShareAPI umShareAPI=UMShareAPI.get(mContext);
        // getPlatformInfo takes an Activity, so mContext must be one; results arrive on the
        // listener built above.
        umShareAPI.getPlatformInfo((Activity) mContext,SHARE_MEDIA.WEIXIN,umAuthListener);
    }
    private void registerUserOnWxLoginSuccess(Map<String, String> map){
        CustomDialog.showProgressDialog(mContext,"正在登录...");//加载到数据时候调起Dialog
        Map<String,String> params=new HashMap<>();
        params.put("nickname",map.get("name"));
        // Any gender other than the literal on this line, including a missing value, is sent as
        // "2".
        params.put("sex","男".equals(map.get("gender"))?"1":"2");
        params.put("headimgurl",map.get("profile_image_url"));
        params.put("unionid",map.get("unionid"));
        params.put("openid",map.get("openid"));
        // The sign entry is added last, so the map passed to Signer.joinParams holds only the five
        // profile fields.
        params.put("sign", Signer.joinParams(params));
        // singleOrError sends the call into the error handler if the stream emits no item or more
        // than one.
        Single<HttpResponse<Token>> mapSingle=new ApiFactory().getApiService().authLogin(params).singleOrError();
        // The request runs on an IO thread, and its result is handled on the main thread, where
        // the toasts, the dialog and the callback touch the UI.
        mapSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapHttpResponse -> {
                    if(mapHttpResponse.result==1){
                        String token=mapHttpResponse.data.token;
                        // The token is stored both in the static ApiFactory.apiToken and, through
                        // SpManager, in the default preferences.
                        ApiFactory.apiToken=token;
                        SpManager.saveLoginToken(mSetting,token);
                        UserManager userManager=UserManager.getInstance();
                        userManager.saveLoginUser(mContext,map);
                        Log.e(TAG,"login success");
                        // callback is set only in init, which also wires the button whose click
                        // leads here.
                        callback.onLoginSuccess();
                    } else {
                        // Any result other than 1 is passed, with the server's code and message,
                        // to the ErrorManager given to init.
                        mErrorManager.serverResponseErrorHandler(mapHttpResponse.result,mapHttpResponse.message);
                    }
                    // Both branches reach this call, so the progress dialog opened at the start of
                    // this method closes whatever the result.
                    CustomDialog.closeProgressDialog();
                },throwable -> {
                    /** 异常 */
                    throwable.printStackTrace();
                    // Any failure of the request stream ends here with a short toast instead of
                    // going through the ErrorManager.
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha){
        // Setting alpha on the activity window's attributes fades the whole activity behind the
        // popup; 0.7 keeps it partly visible.
        Window window=((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=bgAlpha;
        window.setAttributes(lp);
    }

    public interface LoginSuccessCallback{
        void onLoginSuccess();
    }
}
