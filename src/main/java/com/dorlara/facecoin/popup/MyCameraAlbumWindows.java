/*
 * Shows a full-screen, bottom-anchored popup with camera, album and cancel choices, where the
 * caller supplies the camera and album actions. The constructor inflates the layout and sets how
 * the popup behaves. One of the init overloads then binds the three text views, and show places
 * the popup at the bottom of the parent's window. Taps on its background or outside it close the
 * popup, and the dismiss listener sets the host window back to full opacity.
 */
package com.dorlara.facecoin.popup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.http.ErrorManager;

public class MyCameraAlbumWindows extends PopupWindow{
    private Context mContext;
    private View root;
    private String TAG = "MyLoginPopup";
    private LoginSuccessCallback callback;
    private CheckBox checkBox;
    private SharedPreferences mSetting;
    private ErrorManager mErrorManager;

    /**
     * The context is cast to Activity in backgroundAlpha, so it must be an Activity.
     */
    public MyCameraAlbumWindows(Context context) {
        mContext = context;
        mSetting = PreferenceManager.getDefaultSharedPreferences(context);

        root = View.inflate(context, R.layout.custom_popup_publish_news, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets the focusable popup close on outside touches and on the back
        // key on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        // The host window stays at full opacity here, so the area behind this popup is not dimmed.
        backgroundAlpha(1f);

        // The content fills the screen, so any tap that no child view consumes lands here and
        // closes the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MyCameraAlbumWindows.this.isShowing()){
                    MyCameraAlbumWindows.this.dismiss();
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

    /**
     * Cancel is bound to dismiss this popup; after a camera or album tap the popup stays open
     * unless the supplied listener closes it.
     */
    public void init(View.OnClickListener cameraOnClickListener,View.OnClickListener albumOnClickListener,ErrorManager errorManager){
        mErrorManager=errorManager;
        TextView txtCamera=root.findViewById(R.id.txt_camera);
        TextView txtAlbum=root.findViewById(R.id.txt_album);
        TextView txtCancel=root.findViewById(R.id.txt_cancel);
        txtCamera.setOnClickListener(cameraOnClickListener);
        txtAlbum.setOnClickListener(albumOnClickListener);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCameraAlbumWindows.this.dismiss();
            }
        });
    }
    /**
     * Unlike the other overload, a cancel tap runs only the caller's listener, so closing the
     * popup is left to that listener.
     */
    public void init(View.OnClickListener cameraOnClickListener,View.OnClickListener albumOnClickListener,View.OnClickListener cancelOnClickListener,ErrorManager errorManager){
        mErrorManager=errorManager;
        TextView txtCamera=root.findViewById(R.id.txt_camera);
        TextView txtAlbum=root.findViewById(R.id.txt_album);
        TextView txtCancel=root.findViewById(R.id.txt_cancel);
        txtCamera.setOnClickListener(cameraOnClickListener);
        txtAlbum.setOnClickListener(albumOnClickListener);
        txtCancel.setOnClickListener(cancelOnClickListener);
    }

    public void show(View parent){
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha){
        Window window=((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=bgAlpha;
        window.setAttributes(lp);
    }

    public interface LoginSuccessCallback{
        void onLoginSuccess();
    }
}
