/*
 * Lets the user replace their portrait. A chooser that cannot be cancelled opens at once and
 * offers camera or album, and the picked image goes through a crop step, an upload and a server
 * update before the activity closes. Results come back through onActivityResult in stages told
 * apart by request code: camera or album leads to the crop request, and the crop result starts the
 * upload. QiniuManager uploads the cropped file, and submitPortrait sends the first returned path;
 * on success the new image URL is posted on EventBus under "refresh_portrait". The overridden
 * finish drops the transition animation on each close.
 */
package com.dorlara.facecoin.aanew4.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.base.BaseFullScreenActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.PhotoChooseManager;
import com.dorlara.facecoin.manager.QiniuManager;
import com.dorlara.facecoin.utils.BitmapUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BlankActivity extends BaseFullScreenActivity {

    private PhotoChooseManager photoChooseManager;
    /**
     * The three request codes must stay distinct, because onActivityResult uses them to tell which
     * stage has just returned.
     */
    private int CAMERA_REQUEST_CODE = 50;
    private int ALBUM_REQUEST_CODE = 60;
    private int ZOOM_REQUEST_CODE = 100;

    /**
     * Absolute path given to the camera as its output file; onActivityResult checks that this file
     * exists before cropping.
     */
    private String cameraFilePath;
    private String portraitLocalPath;

    /**
     * Holds only the cropped file path for the current upload, since it is cleared before each
     * add.
     */
    List<String> picList = new ArrayList<>();

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac4_blank;
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initView() {
        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override
    protected void bodyMethod() {

        // Because of setCancelable(false) below, back presses and outside taps cannot dismiss the
        // chooser. The negative button is the way out, and it finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
            if (which == 0) {
                //拍照
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                // The camera starts only after CAMERA permission is granted. The file name comes
                // from the current millisecond time, so each capture gets a new file in the
                // picture directory.
                RxPermissions.getInstance(mContext).request(permissions).subscribe(aBoolean -> {
                    if (aBoolean) {
                        String dirPath = BitmapUtils.getPicFileDir(mContext);
                        String cameraFileName = System.currentTimeMillis() + ".JPEG";
                        File file = new File(dirPath, cameraFileName);
                        cameraFilePath = file.getAbsolutePath();
                        photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
                    } else {
                        ToastUtil.showShort(mContext, "权限不足，无法使用相机功能");
                    }
                });
                dialog.dismiss();
            } else {
                //打开相册
                photoChooseManager.startPhotoAlbum(mContext, ALBUM_REQUEST_CODE);
            }
        });

        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            finish();
            overridePendingTransition(0, 0);
        });

        builder.setCancelable(false);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST_CODE) {
            // Whether the camera wrote cameraFilePath decides whether cropping starts; if the file
            // is missing, nothing further happens.
            if (new File(cameraFilePath).exists()) {
                photoChooseManager.startZoomOnCameraResult(mContext, ZOOM_REQUEST_CODE);
            }
        } else if (requestCode == ALBUM_REQUEST_CODE) {
            photoChooseManager.startZoomOnAlbumResult(mContext, data, ZOOM_REQUEST_CODE);
        } else if (requestCode == ZOOM_REQUEST_CODE) {
            // zoomResult yields the cropped file path. An empty result is set to an empty string
            // and no upload starts.
            portraitLocalPath = photoChooseManager.zoomResult(mContext);
            Log.e(TAG, "portraitLocalPath = " + portraitLocalPath);

            if (TextUtils.isEmpty(portraitLocalPath)) {
                portraitLocalPath = "";
            } else {
                Log.e(TAG, "portraitLocalPath = " + portraitLocalPath);
                picList.clear();
                picList.add(portraitLocalPath);

                CustomDialog.showProgressDialog(mContext, "正在修改头像");
                // The callback receives the uploaded paths and uses only the first, which matches
                // the single entry in picList.
                QiniuManager.getInstance("portrait_").startSubmit(mContext, picList, picList, (qiniuPaths, qiniuPathsType) -> {
                    String qiniuPath = qiniuPaths.get(0);
                    submitPortrait(qiniuPath);
                }, getSupportFragmentManager());
            }
        }

    }

    /**
     * Sends the uploaded path as headimg. Each outcome finishes the activity after 1000 ms:
     * success after posting the server's headimgurl to EventBus, a server error after
     * mErrorManager reports it, and a network failure after a toast.
     */
    private void submitPortrait(String qiniuPath) {
        Map<String, String> params = new HashMap<>();
        params.put("headimg", qiniuPath);
        params.put("sign", Signer.joinParams(params));

        getApiService().
                changePortrait(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "修改成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //发送消息通知刷新头像
                                EventBus.getDefault().post(response.data.headimgurl, "refresh_portrait");
                                finish();
                            }
                        }, 1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                });
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition(0, 0) right after super.finish removes the exit
        // animation for every finish, including the delayed ones in submitPortrait.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
