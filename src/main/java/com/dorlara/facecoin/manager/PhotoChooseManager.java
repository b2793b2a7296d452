/*
 * Runs a two-step photo picker. The camera or gallery is launched for a result, and the caller
 * then passes that result to startZoomOnCameraResult or startZoomOnAlbumResult, which launch the
 * system crop activity to write a 300x300 JPEG to a new file. The single instance keeps the camera
 * output path and the latest crop path between these calls. startCamera must therefore run on it
 * before the camera crop step, and zoomResult returns the crop file only once it exists.
 */
package com.dorlara.facecoin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorlara.facecoin.utils.BitmapUtils;

import java.io.File;

/**
 * 选择照片：拍照、相册，再用系统裁剪成正方形
 */
public class PhotoChooseManager {

    /**
     * Created on the first getInstance call and reused afterwards, so the two paths carry over
     * between calls.
     */
    private static PhotoChooseManager photoChooseManager;

    private String cameraFilePath;
    private String zoomFilePath;

    private PhotoChooseManager() {

    }

    public static PhotoChooseManager getInstance() {
        if (photoChooseManager == null) {
            photoChooseManager = new PhotoChooseManager();
        }
        return photoChooseManager;
    }

    /**
     * 拍照，照片存到 filePath
     */
    public void startCamera(Context context, int requestCode, String filePath) {
        // Kept because the camera writes to this EXTRA_OUTPUT path, and the later crop step reads
        // it back.
        cameraFilePath = filePath;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册
     */
    public void startPhotoAlbum(Context context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void startZoomOnCameraResult(Context context, int requestCode) {
        // cameraFilePath is null unless startCamera ran first, and then new File throws
        // NullPointerException.
        startZoom(context, Uri.fromFile(new File(cameraFilePath)), requestCode);
    }

    public void startZoomOnAlbumResult(Context context, Intent data, int requestCode) {
        // Without a picked Uri nothing is launched, and zoomFilePath keeps its previous value.
        if (data != null && data.getData() != null) {
            startZoom(context, data.getData(), requestCode);
        }
    }

    /**
     * 裁剪后的图片路径，没有裁剪结果时为 null
     */
    public String zoomResult(Context context) {
        // Returns null when no crop was started, or when the crop activity wrote no file, for
        // example because the user cancelled.
        if (zoomFilePath != null && new File(zoomFilePath).exists()) {
            return zoomFilePath;
        }
        return null;
    }

    private void startZoom(Context context, Uri uri, int requestCode) {
        // The timestamp gives each crop its own file, and the path is set before launch so
        // zoomResult can check it afterwards.
        zoomFilePath = new File(BitmapUtils.getPicFileDir(context), "zoom_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values plus 300x300 output make the square; return-data false asks for the
        // image in the output file rather than in the result Intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(zoomFilePath)));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
