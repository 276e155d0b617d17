/*
 * Asks the user for Android runtime permissions and reports the outcome to a caller through
 * granted or denied. withPermission stores its arguments in static fields and requests whatever is
 * not yet granted. On the first such request it also installs an SDK activity callback that
 * handles both permission results and activity results. That callback trims the pending set and
 * reports granted once the set is empty. Otherwise it shows a dialog that either reports denied or
 * starts another round, directly or through the app settings page. Because this state is static, a
 * new withPermission call replaces the callback, map and pending set of any round still running.
 */
package com.welretia.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welretia.sdk.ActivityCallbackAdapter;
import com.welretia.sdk.WelretiaSDK;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionUtil {

    private static final String TAG = "PermissionUtil";
    private static final int NORMAL_PERMISSION_REQUEST_CODE = 233;
    private static final int NECCESSARY_PERMISSIONS_REQUEST_CODE = 1024;

    public interface PermissionRequestCallback {

        void granted();

        void denied();
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it fires a request with
     * code 233 and returns false at once, and the installed hook ignores that code, so a later
     * grant is not reported back.
     */
    public static boolean requestPermission(String permission) {
        Activity context = WelretiaSDK.getInstance().getContext();

        boolean granted = false;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, NORMAL_PERMISSION_REQUEST_CODE);
        } else {
            granted = true;
        }
        return granted;
    }

    private static Set<String> permissionSet;
    private static PermissionRequestCallback permissionRequestCallback;
    private static Map<String,String> permissionMap;
    private static String packageName;

    public static void withPermission(Activity activity, String packageName, Map<String,String> permissionMap, PermissionRequestCallback cb) {

        PermissionUtil.packageName = packageName;
        PermissionUtil.permissionMap = permissionMap;
        PermissionUtil.permissionRequestCallback = cb;

        // Holds only the keys of permissionMap that are not yet granted. For example, a map of
        // CAMERA and RECORD_AUDIO with CAMERA granted leaves just RECORD_AUDIO, and the hook later
        // removes entries from this same set as grants arrive.
        permissionSet = new HashSet<>(permissionMap.size());
        for (String permission : permissionMap.keySet()) {
            if(ContextCompat.checkSelfPermission(activity, permission) !=PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                }
                permissionSet.add(permission);
            }
        }

        if (permissionSet.isEmpty()) {  //已获取所有权限
            cb.granted();
        } else {
            // The hook is installed only once, and its anonymous callback keeps the activity from
            // this first call. Later rounds therefore show dialogs and start settings from that
            // activity even when another one is passed in.
            if (!hasHookPermissionResult) {
                hookPermissionResult(activity);
            }

            // Code 1024 is the one the hook listens for, which ties this request to the result
            // handling below.
            ActivityCompat.requestPermissions(activity,permissionSet.toArray(new String[0]), NECCESSARY_PERMISSIONS_REQUEST_CODE);
        }
    }

    private static boolean hasHookPermissionResult = false;
    private static void hookPermissionResult(Activity activity) {
        Log.d(TAG, "hookPermissionResult");
        hasHookPermissionResult = true;
        WelretiaSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onRequestPermissionResult(final int requestCode, String[] permissions, int[] grantResults) {
                Log.d(TAG, "onRequestPermissionResult, " + requestCode + " permissions.length: " + permissions.length);
                if (requestCode == NECCESSARY_PERMISSIONS_REQUEST_CODE) {
                    // grantResults[i] is the outcome for permissions[i]; only granted entries
                    // leave the set, so denied ones stay pending.
                    for (int i = 0; i < permissions.length; i++) {
                        final String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            permissionSet.remove(permission);
                        }
                    }

                    Log.d(TAG, "permissionSet.size: " + permissionSet.size());

                    if (permissionSet.isEmpty()) {  //全部通过末尾不进行弹窗
                        permissionRequestCallback.granted();
                    } else {

                        //被拒绝且勾选了不再提示的权限
                        final Set<String> noNotifyDeniedPermissions = new HashSet<>();
                        // Collects the pending permissions for which
                        // shouldShowRequestPermissionRationale returns false. If there is any such
                        // permission, 同意 opens the app's settings page instead of requesting
                        // again.
                        for (String permission : permissionSet) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                noNotifyDeniedPermissions.add(permission);
                            }
                        }

                        // Builds the dialog text from permissionMap's label for each still pending
                        // permission, each preceded by a newline; a pending RECORD_AUDIO labelled
                        // 麦克风 adds "\n麦克风".
                        StringBuilder builder = new StringBuilder();
                        for (String permission : permissionSet) {
                            builder.append('\n').append(permissionMap.get(permission));
                        }

                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(activity)
                                        .setTitle("权限申请说明")
                                        .setMessage("缺少应用运行所需的必要权限，需要申请的权限列表包括："+builder.toString())
                                        // Only 拒绝 or 同意 ends the round, so the caller always hears back
                                        .setCancelable(false)
                                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {  //拒绝
                                                permissionRequestCallback.denied();
                                            }
                                        })
                                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The settings page is started with code 1024 as
                                                // well, so the onActivityResult branch below
                                                // restarts the check when the user comes back.
                                                if (!noNotifyDeniedPermissions.isEmpty()) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
                                                    activity.startActivityForResult(intent, NECCESSARY_PERMISSIONS_REQUEST_CODE);
                                                } else {
                                                    // Starts a fresh round with the saved arguments,
                                                    // which requests the still missing permissions
                                                    // again.
                                                    PermissionUtil.withPermission(activity,packageName,permissionMap,permissionRequestCallback);
                                                }
                                            }
                                        }).create().show();
                            }
                        });
                    }
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.d(TAG, "onActivityResult");
                if (requestCode == NECCESSARY_PERMISSIONS_REQUEST_CODE) {  //从设置中跳转回来进行权限检测
                    // Rechecks every permission in the map after the settings page returns. If all
                    // are granted it reports granted; otherwise the request and the dialog repeat.
                    PermissionUtil.withPermission(activity,packageName,permissionMap,permissionRequestCallback);
                }
            }
        });
    }
}
