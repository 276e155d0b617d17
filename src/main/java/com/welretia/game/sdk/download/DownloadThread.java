/*
 * Worker that fetches one APK over HTTPS into the service's storage directory while showing a
 * progress notification. The constructor derives the file path by hashing the URL's last path
 * segment with MathUtil.md5. run posts a notification, creating a channel on Android 8.0 and
 * later, forces the scheme to https, and streams the body in 2 KB chunks while updating the
 * percentage. On success it sends the service handler message what=1 carrying apkPath. Any failure
 * cancels the notification and sends empty message 0, and both paths end with stopSelf for this
 * start id.
 */
package com.welretia.game.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;

import com.welretia.game.sdk.util.MathUtil;
import com.welretia.game.sdk.util.ResUtil;
import com.welretia.game.sdk.util.TuttiLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

final class DownloadThread extends Thread {
    private DownloadService service;
    private String url;
    /**
     * Starts as the service start id; it is used for notifications below Android 8.0 and is always
     * the id passed to stopSelf.
     */
    private int notificationId;
    private String apkPath;
    private NotificationManager notificationManager;
    /**
     * Also starts as the start id, but run switches it to a fixed id on Android 8.0 and later.
     */
    private int notifyId;

    DownloadThread(DownloadService service, String url, int startId) {
        this.service = service;
        this.url = url;
        this.notificationId = startId;
        this.notifyId = startId;

        int urlStartIndex = url.lastIndexOf("/") + 1;
        // A link with no dot after its last slash is named by the whole rest
        int urlEndIndex = url.lastIndexOf(".") >= urlStartIndex ? url.lastIndexOf(".") : url.length();
        String filename = url.substring(urlStartIndex, urlEndIndex);
        filename = MathUtil.md5(filename);

        // The same URL file name always maps to the same path, so downloading it again overwrites
        // the earlier file.
        this.apkPath = service.storageDir + "/" + filename + ".apk";
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        TuttiLogger.d(DownloadService.TAG, "udid: " + startId);
    }

    @Override
    public final void run() {
        NotificationChannel channel = null;
        Notification.Builder builder;
        // Android 8.0 上弹出通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            //设置提示灯颜色 
            channel.setLightColor(Color.GREEN);
            //设置是否应在通知面板或桌面图标显示此渠道的通知圆点
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
            // On this branch the fixed id replaces the start id for the first notice, every
            // progress update and the final cancel.
            this.notifyId = 0x00001234;
            builder = new Notification.Builder(service.getApplicationContext(), "1");
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle("Apk Download")
                    .setContentText("正在下载")
                    .setNumber(3);
            notificationManager.notify(notifyId, builder.build());
        } else {
            builder = new Notification.Builder(service);
            builder.setContentTitle("Apk Download")
                    .setContentText("正在下载")
                    .setSmallIcon(ResUtil.getDrawable(service.getApplicationContext(), "app_icon"));
            notificationManager.notify(notificationId, builder.build());
        }
        TuttiLogger.d(DownloadService.TAG, Thread.currentThread().getName());

        this.service.apkFile = new File(this.apkPath);
        // Creates any missing parent directories. The mkdirs result is ignored, so a failure only
        // surfaces when the FileOutputStream opens.
        if (!this.service.apkFile.exists()) Objects.requireNonNull(this.service.apkFile.getParentFile()).mkdirs();

        try {
            if (!this.url.substring(0, 5).equals("https")) {
                StringBuilder sb = new StringBuilder(this.url);
                sb.insert(4, "s");
                this.url = sb.toString();
            }
            URL _url = new URL(this.url);
            TuttiLogger.d(DownloadService.TAG, "url: " + this.url);
            // Resets the default socket factory just before opening, so this connection uses a
            // fresh TLS context.
            DownloadService.useDefaultTls();
            HttpsURLConnection conn = (HttpsURLConnection) _url.openConnection();
            conn.setHostnameVerifier(DownloadService.hostnameVerifier);
            conn.setRequestMethod("GET");
            conn.connect();
            byte[] buffer = new byte[2048];
            int len;
            // getContentLength returns -1 when the server sends no length. In that case the
            // computed percent stays negative and the progress notification is never updated.
            long fileSize = conn.getContentLength();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                TuttiLogger.d(DownloadService.TAG, "apk size: " + fileSize);
                InputStream is = conn.getInputStream();
                FileOutputStream os = new FileOutputStream(this.service.apkFile);
                int percent = 0;
                int totalLen = 0;
                while (true) {
                    if ((len = is.read(buffer)) == -1) {
                        break;
                    }
                    os.write(buffer, 0, len);
                    totalLen += len;
                    // Example: 51,200 of 1,024,000 bytes gives 0.05 × 100 = 5, so the bar moves to
                    // 5%.
                    int _percent = (int) (((float) totalLen / fileSize) * 100);
                    // 避免通知过度更新
                    if (_percent > percent) {
                        builder.setProgress(100, _percent, false);
                        builder.setContentText("下载" + _percent + "%");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationManager.notify(this.notifyId, builder.build());
                        } else {
                            notificationManager.notify(notificationId, builder.build());
                        }
                    }
                    // Because percent holds the last computed value, an update fires only when the
                    // whole-number percent rises.
                    percent = _percent;
                }
                builder.setContentTitle("开始安装")
                        .setContentText("安装中...")
                        .setAutoCancel(true);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.notify(this.notifyId, builder.build());
                }else {
                    notificationManager.notify(notificationId, builder.build());
                }
                // what=1 with apkPath tells the service handler that the download finished.
                Message message = new Message();
                message.what = 1;
                message.obj = this.apkPath;
                this.service.handler.sendMessage(message);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // channel is non-null here because it was created in the same SDK branch at
                    // the top of run.
                    notificationManager.deleteNotificationChannel(channel.getId());
                    notificationManager.cancel(this.notifyId);
                }else {
                    notificationManager.cancel(notificationId);
                }

                is.close();
                os.close();
                conn.disconnect();
            } else {
                // Any other status fails the download as an error does
                conn.disconnect();
                throw new IOException("download not served");
            }
        } catch (Exception e) {
            TuttiLogger.d(DownloadService.TAG, e + "");
            // Cancels notifyId, which is the fixed id on 8.0 and later and the start id below it,
            // so it matches the id used when posting.
            notificationManager.cancel(this.notifyId);
            this.service.handler.sendEmptyMessage(0);
            e.printStackTrace();
        }
        TuttiLogger.d(DownloadService.TAG, "stopSelf: " + notificationId);
        // Stops the service only if notificationId is still its latest start id, so a newer start
        // command keeps it running.
        this.service.stopSelf(notificationId);
    }
}
