package com.welretia.game.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.welretia.game.sdk.util.FileUtil;

/**
 * Receives DownloadThread's outcome on the main thread: 1 with the apk path starts the install,
 * 0 tells of the failure and forgets the address so that a later click downloads it again.
 */
final class DownloadHandler extends Handler {
    private final DownloadService service;

    DownloadHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DownloadService.installApk(service, (String) msg.obj);
        } else {
            FileUtil.putPreferences(service, "ApkInfo", "url", "");
            Toast.makeText(service.getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
        }
    }
}
