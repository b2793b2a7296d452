/*
 * Shows a full-screen share popup over a dimmed activity window, with two share actions, a cancel
 * button and no picture. The constructor dims the window immediately and the dismiss listener
 * restores full opacity. init must run before show so that the buttons have listeners. The context
 * must be an Activity, since dimming casts it to one.
 */
package com.dorlara.facecoin.aanew4.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.R;

public class ShareNewsPopupWindows extends PopupWindow {

    Context mContext;
    View root;


    public ShareNewsPopupWindows(Context context) {
        this.mContext = context;
        this.root = View.inflate(context, R.layout.custom_popup_share_news, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);// 点击外部PopupWindow消失
        this.setAnimationStyle(R.style.anim_popup_dir);// 设置动画
        this.setContentView(this.root);
        backgroundAlpha(0.4f);
        // Because the content fills the screen, a tap on the root outside the child controls
        // closes the popup.
        this.root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ShareNewsPopupWindows.this.isShowing()) {
                    ShareNewsPopupWindows.this.dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 资讯 分享
     * */
    public void init(View.OnClickListener[] listeners) {
        TextView txt_wxChat = this.root.findViewById(R.id.txt_wxChat);
        TextView txt_wxCircle = this.root.findViewById(R.id.txt_wxCircle);
        ImageView img_sharePic = this.root.findViewById(R.id.img_sharePic);
        // listeners needs at least two entries: index 0 for txt_wxChat and index 1 for
        // txt_wxCircle, and a shorter array throws ArrayIndexOutOfBoundsException.
        txt_wxChat.setOnClickListener(listeners[0]);
        txt_wxCircle.setOnClickListener(listeners[1]);
        Button btn_cancel = this.root.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The picture is hidden with INVISIBLE, so it still reserves its space in the layout.
        img_sharePic.setVisibility(View.INVISIBLE);
    }

    /*显示*/
    public void show(View parent){
        // The popup is shown full screen at the bottom of parent's window, and parent only
        // provides the window token.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void backgroundAlpha(float bgAlpha)
    {
        // This throws ClassCastException if mContext is not an Activity.
        Window window = ((Activity)mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

}
