/*
 * Application subclass that relays process-level hooks to the WelretiaSDK singleton and sets up
 * multidex, logging and ads around them. attachBaseContext runs before onCreate, so multidex and
 * Log are ready before the SDK's create hook and ADManager's setup.
 */
package com.welretia.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.welretia.ad.ADManager;
import com.welretia.sdk.log.Log;

/**
 * 如果想使用线上Application代替项目中原有Application类，
 * 可以将线上application信息，全部拷贝进此类中
 * 最后再修改AndroidManifest,将application name修改成此类
 */
public class WelretiaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is notified before ADManager reads its ad parameters from this application.
        WelretiaSDK.getInstance().onAppCreate(this);
        // 获取广告参数
        ADManager.getInstance().applicationOnCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 方法数超过65535时会编译出错
        MultiDex.install(this);
        // 初始化Log类
        Log.init(base);
        // Runs after MultiDex.install and Log.init, and passes both this application and the raw
        // base context.
        WelretiaSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WelretiaSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this SDK notification and
        // the Log teardown after it cannot be relied on there.
        WelretiaSDK.getInstance().onTerminate();
        // 销毁日志
        Log.destory();
    }
}
