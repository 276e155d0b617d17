package com.welretia.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Callbacks matching the Application hooks that WelretiaApplication forwards to WelretiaSDK.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context baseContext);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
