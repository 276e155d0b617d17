/*
 * Stands in as the user handler, turning login and exit into test dialogs on the given activity.
 * Each dialog is built and shown inside runOnMainThread, and the tester's button choice is
 * forwarded to the SDK singleton: the login dialog reports either an initialization failure or a
 * login with a fixed user, and the exit dialog either does nothing or finishes the activity. The
 * remaining user methods have empty bodies, showAccountCenter returns false, and isSupportMethod
 * accepts any name.
 */
package com.welretia.sdk.impl;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IUser;
import com.welretia.sdk.UserExtraData;
import com.welretia.sdk.UserInfo;

/**
 * 当渠道没有User类时，用于占位和给用户提供提示信息
 */
public class WelretiaDefaultUser implements IUser {
    /**
     * The activity that owns both dialogs and that the exit dialog's CONFIRM button finishes; it
     * is set once in the constructor.
     */
    private Activity context;

    public WelretiaDefaultUser(Activity context) {
        this.context = context;
    }

    @Override
    public void login() {
        // Logged at verbose level through the SDK's core logger before the dialog is queued.
        WelretiaSDK.getInstance().getLogUtil().progress("User.login invoked.");
        // The dialog is built inside the posted runnable, so login can be called from any thread
        // and returns before the dialog appears.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The button roles are the reverse of their labels: the positive button reads FAIL
                // and the negative button reads SUCCESS, so each listener is tied to its label and
                // not to its role.
                new android.app.AlertDialog.Builder(context)
                        .setTitle("Initialize Test")
                        .setMessage("\nClick ‘SUCCESS’ to simulate a successful SDK initialization. Callback will be received." +
                                "Please ensure that a post-initialization logic has been placed inside the callback function.\n" +
                                "\nClick ‘FAIL’ to simulate a failed SDK initialization.")
                        .setPositiveButton("FAIL",new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which)
                            {
                                // Reports an initialization failure with a fixed reason string; no
                                // login callback is made on this path.
                                WelretiaSDK.getInstance().onChannelInitializeFailed("user's choice from test dialog");
                            }
                        })
                        .setNegativeButton("SUCCESS",new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which)
                            {
                                // Although the dialog text talks about initialization, SUCCESS
                                // reports a login with fixed placeholder values and an empty third
                                // field.
                                WelretiaSDK.getInstance().onChannelLogin(new UserInfo("userId", "userName",""));
                            }
                        })
                        .create()
                        .show();

            }
        });
    }

    @Override
    public void loginCustom(String customLoginParameters) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public boolean showAccountCenter() {
        // Returning false tells the caller that no account center was shown.
        return false;
    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {
        // Logged the same way as login before the exit dialog is queued.
        WelretiaSDK.getInstance().getLogUtil().progress("User.exit invoked.");
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new android.app.AlertDialog.Builder(context)
                        .setTitle("Exit Test")
                        .setMessage("\nExit screen is now showing.  \n" +
                                "\nClick ‘CONFIRM’ to simulate a player that chooses to exit. There is no callback. \n" +
                                "\nClick ‘CANCEL’ to simulate a player that chooses not to exit. ")
                        .setPositiveButton("CANCEL",new android.content.DialogInterface.OnClickListener() {
                            // CANCEL runs no code; the dialog simply closes and the activity keeps
                            // running.
                            public void onClick(android.content.DialogInterface dialog, int which)
                            {
                            }
                        })
                        .setNegativeButton("CONFIRM",new android.content.DialogInterface.OnClickListener() {
                            // CONFIRM finishes only the activity passed to the constructor and
                            // sends no callback to the SDK.
                            public void onClick(android.content.DialogInterface dialog, int which)
                            {
                                //结束当前Activity
                                context.finish();
                            }
                        })
                        .create()
                        .show();


            }
        });
    }

    @Override
    public void submitExtraData(UserExtraData data) {

    }
    @Override
    public void postGiftCode(String giftCode){}
    @Override
    public void realNameRegister(){}
    @Override
    public void queryAntiAddiction(){}

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every method name, including the methods here whose bodies are empty.
        return true;
    }
}
