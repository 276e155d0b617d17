/*
 * Unity player activity that relays each lifecycle, permission, activity-result, configuration and
 * back-press event to the WelretiaSDK singleton, holding no state of its own. Pause and resume are
 * also relayed to the ADManager singleton along with this activity. In both of those hooks the SDK
 * is notified first and ADManager second, so any change to that order alters what each component
 * sees from the other.
 */
package com.welretia.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welretia.ad.ADManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Every hook calls super first and then forwards to WelretiaSDK. The SDK therefore sees each event
 * only after UnityPlayerActivity has handled it.
 */
public class LifecycleActivity extends UnityPlayerActivity {

    @Override
    protected void onPause() {
        super.onPause();
        WelretiaSDK.getInstance().onPause();
        // ADManager gets this activity as its argument and is notified after the SDK has handled
        // the pause.
        ADManager.getInstance().onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the event is forwarded, not the Bundle, so the SDK has no access to saved instance
        // state.
        WelretiaSDK.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        WelretiaSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WelretiaSDK.getInstance().onResume();
        // Mirrors onPause: the SDK resumes first, then ADManager receives this activity.
        ADManager.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WelretiaSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WelretiaSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WelretiaSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WelretiaSDK.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WelretiaSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The platform's onRequestPermissionsResult is forwarded to the SDK under its
        // onRequestPermissionResult name with the same three arguments unchanged.
        WelretiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WelretiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        WelretiaSDK.getInstance().onBackPressed();
    }
}
