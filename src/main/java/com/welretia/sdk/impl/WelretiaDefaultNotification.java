/*
 * Handles notification calls by logging them and, for the more-games call, showing a dialog on the
 * activity captured at construction; no callback reports back to the caller.
 */
package com.welretia.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.INotification;

public class WelretiaDefaultNotification implements INotification {
    private Activity context;

    public WelretiaDefaultNotification() {
        this.context = WelretiaSDK.getInstance().getContext();
    }

    @Override
    public void showNotification() {
        // Only records the invocation; nothing is shown.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultNotification.class.getSimpleName() + ".showNotification()");
    }

    @Override
    public void showMoregame() {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultNotification.class.getSimpleName() + ".showMoregame()");

        // The dialog is built on the UI thread via runOnMainThread. Its COMPLETED button only
        // dismisses it, so completion is not reported anywhere.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Moregame Test")
                        .setMessage("Moregame is showing now, click on completed to simulate players have completed opening the game page. ")
                        .setPositiveButton("COMPLETED", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    /**
     * Returns true whatever name is asked about.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
