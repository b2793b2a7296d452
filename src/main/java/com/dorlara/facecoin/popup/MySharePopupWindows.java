/*
 * Shows a full-screen share popup with two share targets, a cancel button and an optional invite
 * picture. One init overload sizes the picture to the screen and loads it from a URL with Picasso,
 * and the other hides the picture. Both overloads take the two target listeners in an array. The
 * host window is dimmed to 40% opacity from construction until dismissal.
 */
package com.dorlara.facecoin.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.squareup.picasso.Picasso;

public class MySharePopupWindows extends PopupWindow{
    Context mContext;
    View root;
    public MySharePopupWindows(Context context) {
        mContext = context;

        root = View.inflate(context, R.layout.custom_popup_share, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup_dir);
        this.setContentView(root);
        // Dimming starts at construction, and the dismiss listener below brings back full opacity.
        backgroundAlpha(0.4f);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MySharePopupWindows.this.isShowing()){
                    MySharePopupWindows.this.dismiss();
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
     * clickLis needs at least two entries: index 0 goes to txt_wxChat and index 1 to txt_wxCircle.
     */
    public void init(View.OnClickListener[] clickLis,String invitePicURL){
        TextView txtWxChat=root.findViewById(R.id.txt_wxChat);
        TextView txtWxCircle=root.findViewById(R.id.txt_wxCircle);
        ImageView imgShare=root.findViewById(R.id.img_sharePic);
        txtWxChat.setOnClickListener(clickLis[0]);
        txtWxCircle.setOnClickListener(clickLis[1]);
        Button btnCancel=root.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySharePopupWindows.this.dismiss();
            }
        });
        //动态设定分享图片
        DisplayMetrics dm= ADKDisplayUtil.getDisplayMetrics(mContext);
        int viewHeight=ADKDisplayUtil.dip2px(mContext,170);
        int imageMarginBottom=ADKDisplayUtil.dip2px(mContext,12);
        int imageMarginTop=ADKDisplayUtil.dip2px(mContext,24);
        int navbarHeight = ADKDisplayUtil.getNavigationBarHeight((Activity) mContext);
        // The picture gets the screen height left after the 170dp panel and the 12dp and 24dp
        // margins; for example, a 1920px screen where those come to 510, 36 and 72px gives 1302.
        final int imageHeight=dm.heightPixels-viewHeight-imageMarginBottom-imageMarginTop;
        // Width follows from height by a fixed ratio, truncated by the int cast: a height of 1302
        // gives a width of 877.
        final int imageWidth=(int) (imageHeight*0.67427385f);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(imageWidth,imageHeight);
        // The image is centred in its RelativeLayout parent, and these params replace any layout
        // params the XML gave it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgShare.setLayoutParams(params);
        // Picasso loads the URL asynchronously, so the view may look empty until the image
        // arrives.
        Picasso.with(mContext).load(invitePicURL).into(imgShare);
    }
    public void init(View.OnClickListener[] clickLis){
        TextView txtWxChat=root.findViewById(R.id.txt_wxChat);
        TextView txtWxCircle=root.findViewById(R.id.txt_wxCircle);
        ImageView imgShare=root.findViewById(R.id.img_sharePic);
        txtWxChat.setOnClickListener(clickLis[0]);
        txtWxCircle.setOnClickListener(clickLis[1]);
        Button btnCancel=root.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySharePopupWindows.this.dismiss();
            }
        });
        // INVISIBLE keeps the image's layout space, so the rest of the layout does not shift as it
        // would with GONE.
        imgShare.setVisibility(View.INVISIBLE);
    }

    public void show(View parent){
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗口透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        // mContext must be an Activity for this cast to succeed.
        Window window=((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.alpha=bgAlpha;
        window.setAttributes(lp);
    }
}
