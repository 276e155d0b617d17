/*
 * Initializes the shared TuttiData instance when the application starts, passing this class name
 * as the channel id.
 */
package com.welretia.tuttidata.apkdemo;

import android.app.Application;

import com.welretia.tuttidata.api.TuttiData;

public class CustomApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TuttiData.getInstance().init(this, "YOUR_APP_ID", "YOUR_APP_KEY", "CustomApplication");
    }
}
