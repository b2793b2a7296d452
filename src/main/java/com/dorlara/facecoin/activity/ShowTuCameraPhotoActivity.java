/*
 * Previews a photo taken with the camera and lets the user accept or discard it. initHeadView
 * reads the file path from the launching intent and sets up both buttons. bodyMethod then loads
 * that file into the image view. Accepting posts the path on the EventBus under the tag
 * camera_path and closes the screen; cancelling only closes it.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.simple.eventbus.EventBus;

public class ShowTuCameraPhotoActivity extends BaseActivity {


    @BindView(R.id.img_cameraPhoto)
    ImageView imgCameraPhoto;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;

    /**
     * The file path of the taken photo. It is set in initHeadView, and bodyMethod relies on it
     * already being read there.
     */
    private String intentCameraPath;


    @Override
    protected int setShowContentView(Bundle savedInstanceState)
    {
        return R.layout.ac_show_tu_camera_photo;
    }

    @Override
    protected void initHeadView() {

        //从拍照页面传过来的图片路径
        intentCameraPath = getIntent().getStringExtra("string_camera_path");

        //发送拍照地址，并关闭当前页面
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is posted before finish, so subscribers to camera_path receive it even
                // though this screen is closing.
                EventBus.getDefault().post(intentCameraPath, "camera_path");
                ShowTuCameraPhotoActivity.this.finish();
            }
        });

        //取消 拍摄的图片
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without posting anything, so no subscriber learns of
                // the photo.
                ShowTuCameraPhotoActivity.this.finish();
            }
        });
    }


    @Override
    protected void initView() {

    }


    @Override
    protected void bodyMethod() {

        //显示拍照图片
        Picasso.with(mContext)
                .load(new File(intentCameraPath))
                .into(imgCameraPhoto);
    }


}
