/*
 * Shows a wrap-content dropdown list under an anchor view, built at run time from string items
 * that share one click listener. init adds one fixed-height row per item and highlights the row
 * matching the current selection. show then anchors the popup below the given view.
 */
package com.dorlara.facecoin.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.utils.ADKDisplayUtil;

public class SpinnerPopupWindows extends PopupWindow{
    Context mContext;
    View root;

    public SpinnerPopupWindows(Context context) {
        mContext = context;

        root = View.inflate(context, R.layout.spinner_popup, null);

        // The popup is sized to its content, so the row width passed to init drives the popup's
        // width.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(root);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SpinnerPopupWindows.this.isShowing()){
                    SpinnerPopupWindows.this.dismiss();
                }
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Rows are appended to ll_itemContainer without clearing it, so calling init again adds a
     * second set; an empty items array adds no rows.
     */
    public void init(int width,String titleSelectItemText,View.OnClickListener listener,String ...items){
        LinearLayout ll_itemContainer=root.findViewById(R.id.ll_itemContainer);
        for(int i=0;i<items.length;i++){
            TextView txtItemView=(TextView) View.inflate(mContext,R.layout.item_spinner_select,null);//实例化textview
            txtItemView.setText(items[i]);
            // The params are set after addView and replace whatever the container assigned, so
            // each row is width by 40dp.
            ll_itemContainer.addView(txtItemView);
            int h=ADKDisplayUtil.dip2px(mContext,40);
            int paddingLeft=ADKDisplayUtil.dip2px(mContext,8);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,h);
            txtItemView.setLayoutParams(params);
            txtItemView.setPadding(paddingLeft,0,0,0);
            // titleSelectItemText must be non-null because equals is called on it; every row with
            // equal text is highlighted blue with white text.
            if(titleSelectItemText.equals(items[i])){
                txtItemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.blue));
                txtItemView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            }
            // All rows share one listener, which must tell them apart by the clicked view, for
            // example by its text.
            txtItemView.setOnClickListener(listener);
        }
        DisplayMetrics dm= ADKDisplayUtil.getDisplayMetrics(mContext);
        int viewHeight=ADKDisplayUtil.dip2px(mContext,170);
        int imageMarginBottom=ADKDisplayUtil.dip2px(mContext,12);
        int imageMarginTop=ADKDisplayUtil.dip2px(mContext,24);
        // The context is cast to Activity here, so init needs an Activity context.
        int navbarHeight = ADKDisplayUtil.getNavigationBarHeight((Activity) mContext);
        final int imageHeight=dm.heightPixels-viewHeight-imageMarginBottom-imageMarginTop;

    }
    public void show(View parent){
        // showAsDropDown places the popup's top-left corner at the anchor's bottom-left corner.
        this.showAsDropDown(parent);
    }
}
