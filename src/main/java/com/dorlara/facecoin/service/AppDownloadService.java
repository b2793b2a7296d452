/*
 * Started service that downloads the url extra on a background thread into the app's external
 * Downloads directory as facecoin.apk. Back on the main thread it then either opens the package
 * installer on that file or shows a failure toast. Finally it stops itself for that start id.
 * Without a url it stops at once.
 */
package com.dorlara.facecoin.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（extra "url"），下载完成后打开安装界面
 */
public class AppDownloadService extends Service {

    /**
     * Bound to the main looper so the download thread can post the installer start and the toasts
     * back to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            // stopSelf with a start id stops the service only if no newer start request has
            // arrived since, so a later download is not cut short.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            // Every download writes the same file name, so a later one replaces the earlier file.
            File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "facecoin.apk");
            boolean success = download(url, apk);
            handler.post(() -> {
                if (success) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // NEW_TASK is required to start an activity from a service context.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } else {
                    Toast.makeText(this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                stopSelf(startId);
            });
        }).start();
        // NOT_STICKY means the service is not restarted if the process dies mid-download.
        return START_NOT_STICKY;
    }

    /**
     * Returns true only after an HTTP 200 body has been copied to the end; any other status or any
     * exception returns false.
     */
    private static boolean download(String url, File file) {
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
