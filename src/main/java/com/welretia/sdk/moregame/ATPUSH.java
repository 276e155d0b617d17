/*
 * Singleton that offers a more-games notification and a more-games web page; init must run first,
 * since both show methods read the activity, package, channel and orientation it stores. init also
 * creates the notification channel and registers a receiver for two package-prefixed actions.
 * showNotification posts a notification whose tap and dismiss intents broadcast those actions back
 * to that receiver, which forwards them to NotificationCallback and reopens the app on a tap.
 * showGameforWeb builds the page address and shows it in a full-screen dialog, reporting to
 * MoregameCallback.
 */
package com.welretia.sdk.moregame;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.moregame.callback.InitCallback;
import com.welretia.sdk.moregame.callback.MoregameCallback;
import com.welretia.sdk.moregame.callback.NotificationCallback;

/**
 * Push notification and more-games page of the ad manager. The page is served at meta-data
 * AT_MOREGAME_URL and asked with this package, channel and orientation (1 portrait, 2 landscape).
 */
public class ATPUSH {

    /**
     * Meta-data key read by showGameforWeb; when it is absent, a built-in default address is used
     * instead.
     */
    public static final String MOREGAME_URL_NAME = "AT_MOREGAME_URL";
    private static final String TAG = "WelretiaPush";
    private static final String CHANNEL_ID = "welretia_push";
    /**
     * A fixed id, so a second showNotification replaces the notification already posted instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private static final ATPUSH instance = new ATPUSH();

    private Activity activity;
    private int orientation;
    private String channel;
    private String packageName;
    private NotificationCallback notificationCallback;
    private MoregameCallback moregameCallback;
    private BroadcastReceiver receiver;
    private Context receiverContext;

    public static ATPUSH getInstance() {
        return instance;
    }

    /** Reports 1 to onSuccess on the main thread once the notification channel is set up. */
    public void init(Activity activity, int orientation, String channel, String packageName, final InitCallback callback) {
        // Both outcomes are posted to the main looper, so the callback runs on the main thread and
        // only after init has returned, even when init is called on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        // channel may be null; only the activity and package name are required. On failure the
        // state from an earlier init is left as it was.
        if (activity == null || packageName == null) {
            main.post(new Runnable() {
                public void run() {
                    callback.onFailer("activity and package name are needed");
                }
            });
            return;
        }
        this.activity = activity;
        this.orientation = orientation;
        this.channel = channel;
        this.packageName = packageName;
        Context app = activity.getApplicationContext();
        // Notification channels exist only from API 26. Every init uses the same channel id, so
        // calling init again reuses that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "More games", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The receiver is registered only when the application context differs from the last one,
        // so repeated init calls on one app register it once.
        if (receiverContext != app) {
            receiverContext = app;
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Both actions carry the package-name prefix, so the suffix tells them apart.
                    // The filter admits only the two actions, so anything that is not a click is
                    // the close action.
                    if (intent.getAction().endsWith(".ATPUSH_CLICK")) {
                        if (notificationCallback != null) notificationCallback.onNotifyClick();
                        // The launch intent is null when the app has no launcher activity.
                        // NEW_TASK is needed because this starts an activity from a receiver's
                        // context, not from an Activity.
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (launch != null) {
                            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    } else if (notificationCallback != null) {
                        notificationCallback.onNotifyClose();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(app.getPackageName() + ".ATPUSH_CLICK");
            filter.addAction(app.getPackageName() + ".ATPUSH_CLOSE");
            // Not exported, so only broadcasts from this app arrive; event() makes exactly those
            // by setting this package on its intents.
            ContextCompat.registerReceiver(app, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        main.post(new Runnable() {
            public void run() {
                callback.onSuccess(1);
            }
        });
    }

    public void setNotificationCallback(NotificationCallback callback) {
        notificationCallback = callback;
    }

    public void setMoregameCallback(MoregameCallback callback) {
        moregameCallback = callback;
    }

    /**
     * Builds the broadcast intent fired when the notification is tapped or dismissed. The action
     * is the package name plus name, matching the receiver's filter. FLAG_IMMUTABLE is added only
     * from API 23, where the flag exists.
     */
    private PendingIntent event(Context app, String name) {
        Intent intent = new Intent(app.getPackageName() + name).setPackage(app.getPackageName());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(app, name.hashCode(), intent, flags);
    }

    /** Posts the more-games notification; tapping it reports a click and opens the app. */
    public void showNotification() {
        // The error code is 1 when init has not run and 2 when the user has turned notifications
        // off for the app.
        if (activity == null || !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            Log.e(TAG, "notification not shown: " + (activity == null ? "not initialized" : "notifications are off"));
            if (notificationCallback != null) notificationCallback.onNotifyError(activity == null ? 1 : 2);
            return;
        }
        Context app = activity.getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(app.getApplicationInfo().loadLabel(app.getPackageManager()))
                .setContentText("New games are waiting for you")
                .setAutoCancel(true)
                .setContentIntent(event(app, ".ATPUSH_CLICK"))
                .setDeleteIntent(event(app, ".ATPUSH_CLOSE"));
        NotificationManagerCompat.from(app).notify(NOTIFICATION_ID, builder.build());
        // The show callback is reported as soon as the notification is handed to the system.
        if (notificationCallback != null) notificationCallback.onNotifyShow();
    }

    /** Opens the more-games page in a full-screen web view over the activity given to init. */
    public void showGameforWeb() {
        if (activity == null) {
            if (moregameCallback != null) moregameCallback.onError();
            return;
        }
        // For example, with package "com.a.b", channel "12" and orientation 2, the query becomes
        // ?package=com.a.b&channel=12&orientation=2. The values are URI-encoded, so dots stay as
        // they are.
        String url = PluginFactory.getInstance().getMetaData(activity).getString(MOREGAME_URL_NAME, "https://moregame.example") + "?package=" + Uri.encode(packageName)
                + "&channel=" + Uri.encode(channel) + "&orientation=" + orientation;
        // A final copy lets the download listener open links on the same activity even after a
        // later init replaces the field.
        final Activity host = activity;
        WebView web = new WebView(host);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "more games: " + description);
                if (moregameCallback != null) moregameCallback.onError();
            }
        });
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String disposition, String mimeType, long length) {
                // Downloads are not fetched by the WebView; each link is handed to whatever app
                // handles ACTION_VIEW for it.
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                if (moregameCallback != null) moregameCallback.onDownload();
            }
        });
        Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(web);
        // onClose is reported on every dismissal, including the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (moregameCallback != null) moregameCallback.onClose();
            }
        });
        // The page starts loading before the dialog appears, and onShow is reported right after
        // show, before the page has finished loading.
        web.loadUrl(url);
        dialog.show();
        if (moregameCallback != null) moregameCallback.onShow();
    }
}
