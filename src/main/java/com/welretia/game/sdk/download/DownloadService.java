/*
 * Background service that downloads an update APK and hands it to the system installer. onCreate
 * picks external storage when it is mounted and the app's internal files directory otherwise.
 * onStartCommand reads the target URL from JumpToURL and starts a DownloadThread only when that
 * URL differs from the one last stored under ApkInfo/url. The thread writes into this service's
 * apkFile and storageDir and reports back through handler, a DownloadHandler. installApk launches
 * the installer intent for a saved path.
 */
package com.welretia.game.sdk.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.welretia.game.sdk.TDFileProvider;
import com.welretia.game.sdk.util.FileUtil;
import com.welretia.game.sdk.util.JumpToURL;
import com.welretia.game.sdk.util.TuttiLogger;

import java.io.File;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/* 更新下载用后台服务 */
public class DownloadService extends Service {
    static final String TAG = "DownloadService";

    Handler handler = new DownloadHandler(this);
    File apkFile;
    String storageDir;

    /**
     * Captured once at class load from the platform default; DownloadThread sets it on each
     * connection.
     */
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Replaces the process-wide default SSL socket factory with a fresh TLS context built from the
     * default key and trust managers. A failure is only printed, which leaves the previous factory
     * in place.
     */
    public static void useDefaultTls() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 调用系统安装器安装下载好的 apk */
    static void installApk(DownloadService service, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String authority = service.getPackageName() + ".welretia.fileprovider";
            TuttiLogger.d(TAG, authority);
            TuttiLogger.d(TAG, apkPath);
            Uri uri = TDFileProvider.getUriForFile(service.getApplicationContext(), authority, file);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TuttiLogger.d(TAG, service.getPackageName() + ".welretia.fileprovider");
            TuttiLogger.d(TAG, apkPath);
            Uri uri = Uri.parse("file://" + file.getAbsolutePath());
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_ACTIVITY_NEW_TASK is set on every branch because a Service has no activity task to
        // start into.
        service.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // storageDir must be set before any DownloadThread is built, because its constructor reads
        // it to form apkPath.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            storageDir = getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = JumpToURL.getInstance().getURL();
        // Only a URL that differs from the stored one starts a download. The URL is saved as soon
        // as the thread starts, not after the download succeeds.
        if (!url.equals(FileUtil.getPreferences(this, "ApkInfo", "url"))) {
            new DownloadThread(this, url, startId).start();
            Toast.makeText(getApplicationContext(), "正在下载", Toast.LENGTH_LONG).show();
            FileUtil.putPreferences(this, "ApkInfo", "url", url);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
