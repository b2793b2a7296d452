/*
 * A started service that downloads one video per start command on its own thread with OkHttp. It
 * streams the body to a file named after the URL's last path segment. Results come back to the
 * main thread through the handler: success triggers a media scan and the event, failure shows a
 * toast. Either way, stopSelf(startId) ends that command.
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
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * 下载分享视频到 内部存储/FaceCoin_video，下载地址由 "string_url" 传入；下载完成后发出 "download_video_success" 事件
 */
public class DownloadService extends Service {

    public static final String DIR_NAME = "FaceCoin_video";

    /**
     * Bound to the main looper, so the toast and the EventBus post run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("string_url");
        // With no URL, this start id is stopped at once; START_NOT_STICKY means no restart with a
        // null intent.
        if (url == null || url.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            File file = download(url);
            handler.post(() -> {
                if (file != null) {
                    // 通知相册扫描新视频
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    EventBus.getDefault().post(true, "download_video_success");
                } else {
                    Toast.makeText(this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                // stopSelf with a start id stops the service only if this was the latest start, so
                // overlapping downloads keep running.
                stopSelf(startId);
            });
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), DIR_NAME);
        // The name is the URL's last path segment, so downloading the same name again replaces the
        // earlier file.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed HTTP status, or a directory that cannot be created, returns null before any
            // file is opened.
            if (!response.isSuccessful() || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, and the loop stops at any count that is not
                // above zero.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partial file left by an exception.
            file.delete();
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
