/*
 * Turns every IActivityCallback event into a no-op, so a subclass can override one or two events
 * and compile against the rest of the interface. It keeps no state and needs no call order.
 */
package com.welretia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * IActivityCallback with every method empty, so a callback overrides only what it needs.
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    /**
     * The base context is ignored here; a callback that needs it must override this and keep it
     * itself.
     */
    @Override
    public void attachBaseContext(Context baseContext) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    /**
     * The request code and both arrays are dropped; a permission result reaches only a callback
     * that overrides this.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }
}
