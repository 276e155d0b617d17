/*
 * Declares Activity lifecycle, permission, result, configuration and back-press hooks; apart from
 * attachBaseContext, the method names match the events LifecycleActivity forwards into
 * WelretiaSDK.
 */
package com.welretia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {

    void onCreate();

    void onStart();

    void onResume();

    void attachBaseContext(Context baseContext);

    void onPause();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onRestart();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();
}
