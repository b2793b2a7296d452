/*
 * Shows a tips panel as an animated dialog-style screen. On start the panel plays an enter
 * animation and the background fades in. Closing, by the close button or by back, plays the exit
 * animations and finishes 200 ms later without a window transition.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;

public class TipsDialogActivity extends BaseActivity {


    @BindView(R.id.ac_root)
    View acRoot;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;


    @Override
    protected int setShowContentView(Bundle savedInstanceState)
    {
        return R.layout.ac_tips_dialog;
    }


    @Override
    protected void initHeadView() {

        //对话框进入效果
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_in);
        // setFillAfter keeps the final frame of the animation, so the panel stays in its end
        // position after the animation ends.
        animation.setFillAfter(true);
        llDialog.startAnimation(animation);

        //背景透明度
        Animation transparentIn = AnimationUtils.loadAnimation(mContext, R.anim.transparent_in);
        // The background fade also keeps its end state, so the background stays at its final
        // opacity.
        transparentIn.setFillAfter(true);
        acRoot.startAnimation(transparentIn);

    }


    @Override
    protected void initView() {

        //关闭对话框
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //退出时关闭的动画
                finishAnimation();
               //退出
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipsDialogActivity.this.finish();
                    }
                }, 200);
            }
        });
    }


    @Override
    protected void bodyMethod()
    {

    }


    private void finishAnimation() {

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.gallery_out);
        // Both exit animations keep their final frame until finish runs, so the views do not jump
        // back.
        animation.setFillAfter(true);
        llDialog.startAnimation(animation);

        Animation transparentOut = AnimationUtils.loadAnimation(mContext, R.anim.transparent_out);
        transparentOut.setFillAfter(true);
        acRoot.startAnimation(transparentOut);
    }


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the window transition, so only the view
        // animations above are seen.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        // Back goes through the close button, so it plays the same exit animation and delayed
        // finish.
        imgClose.performClick();
    }



}
