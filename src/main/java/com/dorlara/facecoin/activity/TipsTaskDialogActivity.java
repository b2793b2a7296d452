/*
 * Shows task tips as an animated dialog-style screen with three sections that can be opened and
 * closed. On start the panel slides in and the background fades in. Each arrow button toggles its
 * own section between shown and gone and switches its icon to match. Closing, by the close button
 * or by back, plays the exit animations and finishes 200 ms later without a window transition.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;

public class TipsTaskDialogActivity extends BaseActivity {


    @BindView(R.id.ac_root)
    View acRoot;
    @BindView(R.id.img_arrow1)
    ImageView imgArrow1;
    @BindView(R.id.img_arrow2)
    ImageView imgArrow2;
    @BindView(R.id.img_arrow3)
    ImageView imgArrow3;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;
    /**
     * The first section is a single text view, while the other two are layouts, yet all three are
     * toggled the same way.
     */
    @BindView(R.id.txt_content1)
    TextView content1;
    @BindView(R.id.ll_content2)
    LinearLayout content2;
    @BindView(R.id.ll_content3)
    LinearLayout content3;


    @Override
    protected int setShowContentView(Bundle savedInstanceState)
    {
        return R.layout.ac_tips_task_info;
    }


    @Override
    protected void initHeadView() {

        //对话框进入效果
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gallery_in);
        // setFillAfter keeps the panel in its end position once the enter animation finishes.
        animation.setFillAfter(true);
        llDialog.startAnimation(animation);

        //背景透明度
        Animation transparentIn = AnimationUtils.loadAnimation(mContext, R.anim.transparent_in);
        transparentIn.setFillAfter(true);
        acRoot.startAnimation(transparentIn);

    }


    @Override
    protected void initView() {

        //展开/收起第一项
        imgArrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as closed, so a click
                // on a section that is not visible shows it. Clicks then alternate between GONE
                // and VISIBLE.
                if (content1.getVisibility() == View.VISIBLE) {
                    content1.setVisibility(View.GONE);
                    // A down arrow marks a closed section and an up arrow an open one. The first
                    // click sets the icon, so the starting icon comes from the layout.
                    imgArrow1.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    content1.setVisibility(View.VISIBLE);
                    imgArrow1.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        //展开/收起第二项
        imgArrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the second section. GONE also frees the space the section used
                // in the layout.
                if (content2.getVisibility() == View.VISIBLE) {
                    content2.setVisibility(View.GONE);
                    imgArrow2.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    content2.setVisibility(View.VISIBLE);
                    imgArrow2.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        //展开/收起第三项
        imgArrow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the third section, with its own arrow icon.
                if (content3.getVisibility() == View.VISIBLE) {
                    content3.setVisibility(View.GONE);
                    imgArrow3.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    content3.setVisibility(View.VISIBLE);
                    imgArrow3.setImageResource(R.drawable.ic_arrow_up);
                }
            }
        });
        //关闭窗口
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出时关闭的动画
                finishAnimation();
                //退出
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TipsTaskDialogActivity.this.finish();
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
        animation.setFillAfter(true);
        // The exit animations keep their final frame until finish, so the views do not snap back.
        llDialog.startAnimation(animation);

        Animation transparentOut = AnimationUtils.loadAnimation(mContext, R.anim.transparent_out);
        transparentOut.setFillAfter(true);
        acRoot.startAnimation(transparentOut);
    }


    @Override
    public void finish() {
        super.finish();
        // Zero for both animations turns off the window transition after finish.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        // Back reuses the close button, so it plays the same exit animation and delayed finish.
        imgClose.performClick();
    }


}
