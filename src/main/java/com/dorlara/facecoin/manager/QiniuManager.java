/*
 * Uploads a list of local files to Qiniu storage. startSubmit shows a progress dialog and fetches
 * an upload token through the API service, then upload chains one put per file, with each success
 * callback starting the next index. Keys are built from the prefix, a timestamp, the index and the
 * file extension, and are collected in order. When the index reaches the list size, the dialog is
 * dismissed and the listener gets the keys with the untouched type list. A token or upload failure
 * stops the chain and shows a toast through onFailed.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dorlara.facecoin.activity.fm.UploadTipsDialogFragment;
import com.dorlara.facecoin.http.ApiFactory;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 七牛上传：取上传token，逐个上传文件（带进度框），全部成功后回调七牛上的文件名（key）
 * 上传地址可用系统属性 qiniu.host 指定（如 127.0.0.1:8080/qiniu），否则用七牛的默认区域
 */
public class QiniuManager {

    /**
     * Called only after every file has uploaded; on failure it is never called.
     */
    public interface OnSubmitListener {
        void onSuccess(List<String> qiniuPaths, List<String> qiniuPathsType);
    }

    private final String keyPrefix;

    private QiniuManager(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public static QiniuManager getInstance(String keyPrefix) {
        // Returns a new instance on each call, so each caller's prefix stays separate.
        return new QiniuManager(keyPrefix);
    }

    /**
     * @param filePaths      本地文件
     * @param filePathsType  与文件一一对应，原样回传给 qiniuPathsType
     */
    public void startSubmit(Context context, List<String> filePaths, List<String> filePathsType,
                            OnSubmitListener listener, FragmentManager fragmentManager) {
        UploadTipsDialogFragment tipsDialog = new UploadTipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", "正在上传");
        tipsDialog.setArguments(bundle);
        tipsDialog.show(fragmentManager, "upload_tips");

        Map<String, String> params = new HashMap<>();
        // The sign is computed over the still-empty map, so the token request carries only the
        // sign entry.
        params.put("sign", Signer.joinParams(params));
        new ApiFactory().getApiService().getQiniuToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The path list is copied so changes to the caller's list cannot shift
                        // indexes mid-chain, and a fresh list collects the keys.
                        upload(context, response.data.token, new ArrayList<>(filePaths), 0, new ArrayList<>(),
                                filePathsType, listener, tipsDialog);
                    } else {
                        onFailed(context, response.message, tipsDialog);
                    }
                }, throwable -> onFailed(context, "网络异常，请稍后再试", tipsDialog));
    }

    private void upload(Context context, String token, List<String> filePaths, int index, List<String> qiniuPaths,
                        List<String> filePathsType, OnSubmitListener listener, UploadTipsDialogFragment tipsDialog) {
        // An empty file list reaches this at once and reports success with no keys.
        if (index == filePaths.size()) {
            tipsDialog.dismissAllowingStateLoss();
            listener.onSuccess(qiniuPaths, filePathsType);
            return;
        }
        // Progress label, for example 2/3 while the second of three files uploads.
        String total = (index + 1) + "/" + filePaths.size();
        File file = new File(filePaths.get(index));
        String name = file.getName();
        // Example: index 1 and photo.jpg give prefix + millis + _1.jpg; a name with no dot gets no
        // extension.
        String key = keyPrefix + System.currentTimeMillis() + "_" + index + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        UploadOptions options = new UploadOptions(null, null, false, (k, percent) -> {
            // Progress can arrive after the dialog's view is gone, so updates are skipped when
            // getView is null.
            if (tipsDialog.getView() != null) {
                // A percent of 0.456 shows as 45%.
                tipsDialog.setProgressTips((int) (percent * 100) + "%", total);
            }
        }, null);
        uploadManager().put(file, key, token, (k, info, res) -> {
            if (info.isOK()) {
                // Keys are added in file order because the next put starts only after this one
                // succeeds.
                qiniuPaths.add(k);
                upload(context, token, filePaths, index + 1, qiniuPaths, filePathsType, listener, tipsDialog);
            } else {
                onFailed(context, "上传失败，请稍后再试", tipsDialog);
            }
        }, options);
    }

    private static UploadManager uploadManager() {
        // A new UploadManager is built for every file.
        String host = System.getProperty("qiniu.host");
        if (host == null) {
            return new UploadManager();
        }
        // 指定的上传地址只收表单上传，不分片
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .putThreshhold(Integer.MAX_VALUE)
                .build());
    }

    /**
     * Also closes any CustomDialog progress dialog the caller may have opened.
     */
    private static void onFailed(Context context, String message, UploadTipsDialogFragment tipsDialog) {
        tipsDialog.dismissAllowingStateLoss();
        CustomDialog.closeProgressDialog();
        ToastUtil.showShort(context, message);
    }
}
