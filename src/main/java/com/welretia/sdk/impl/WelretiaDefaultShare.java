/*
 * Provides share calls that log themselves and show an AlertDialog on the main thread, most of
 * them on the activity captured at construction. shareInit and ShareToShow instead build on the
 * context passed in, because their parameter named context hides the field. Dialogs other than
 * ShareToShow report nothing back. The list entry tapped in ShareToShow decides which of three
 * listener calls runs. isSupportMethod answers false for every name, the opposite of the other
 * implementations here.
 */
package com.welretia.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IShare;
import com.welretia.sdk.IShareUiListener;

/**
 * Test share implementation. Each call logs itself and shows its test dialog; the ShareToShow
 * panel tells the share listener which target was chosen.
 */
public class WelretiaDefaultShare implements IShare {

    /**
     * Activity captured once in the constructor and used by every dialog except those of shareInit
     * and ShareToShow.
     */
    private Activity context;

    public WelretiaDefaultShare() {
        this.context = WelretiaSDK.getInstance().getContext();
    }

    /**
     * The context parameter shadows the field, so this dialog is built on the caller's context
     * rather than the stored activity.
     */
    @Override
    public void shareInit(final Context context, final String QQ_APP_ID, final String WX_APP_ID) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + ".shareInit()");

        // Posting to the UI thread is required for dialogs. The given context must be able to host
        // a dialog, since an application context cannot show one.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("shareInit Test")
                        .setMessage("You have integrated the ShareSdk correctly. Initialization successful.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    /**
     * Image and text shares here and below ignore their arguments, like the webpage shares, and
     * show their test dialog on the stored activity.
     */
    @Override
    public void shareToQQ_Image(Activity activity, String img_name) {
        // Delegates to showTestDialog, so both the logged name and the dialog title are derived
        // from "shareToQQ_Image".
        showTestDialog("shareToQQ_Image");
    }

    /**
     * The dialog uses the stored activity, not the activity argument.
     */
    @Override
    public void shareToQQ_Webpage(final Activity activity, final String toUrl, final String shareTitle, final String description, final String web_iconName) {
        // Logged as shareToQQ() without the _Webpage suffix, which keeps its log lines distinct
        // from those of the QQ image share.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + ".shareToQQ()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("shareToQQ Test")
                        .setMessage("You have integrated the ShareSdk correctly. The shareToQQ window will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    @Override
    public void shareToWX_Image(String img_name) {
        showTestDialog("shareToWX_Image");
    }

    @Override
    public void shareToWX_Text(String text) {
        showTestDialog("shareToWX_Text");
    }

    @Override
    public void shareToWX_Webpage(String web_url, final String shareTitle, final String description, final String web_iconName) {
        // Logged as shareToWX(). The dialog closes on Close without notifying anyone.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + ".shareToWX()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("shareToWX Test")
                        .setMessage("You have integrated the ShareSdk correctly. The shareToWX window will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    @Override
    public void shareToMoments_Image(String img_name) {
        showTestDialog("shareToMoments_Image");
    }

    @Override
    public void shareToMoments_Text(String text) {
        showTestDialog("shareToMoments_Text");
    }

    @Override
    public void shareToMoments_Webpage(String web_url, final String shareTitle, final String description, final String web_iconName) {
        // Same steps as shareToWX_Webpage, with the Moments title and log label.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + ".shareToMoments()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("shareToMoments Test")
                        .setMessage("You have integrated the ShareSdk correctly. The shareToMoments window will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    /**
     * Also builds on the context argument rather than the field. The chosen target goes to
     * iShareUiListener; Close only closes the panel.
     */
    @Override
    public void ShareToShow(final Context context, final IShareUiListener iShareUiListener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + ".ShareToShow()");

        // Everything after posting runs on the UI thread, including the listener call made when an
        // entry is tapped.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("ShareToShow Test")
                        .setItems(new String[] {"WX", "Moments", "QQ"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // Index 0 maps to shareToWX, 1 to shareToMoments and any other
                                // index to shareToQQ, so with three entries index 2 picks QQ.
                                // Tapping an entry also dismisses the list dialog.
                                if (which == 0) {
                                    iShareUiListener.shareToWX();
                                } else if (which == 1) {
                                    iShareUiListener.shareToMoments();
                                } else {
                                    iShareUiListener.shareToQQ();
                                }
                            }
                        })
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    /**
     * Logs the call and shows its test dialog on the stored activity.
     */
    private void showTestDialog(final String method) {
        // The log label is the class name plus the given method name, for example
        // WelretiaDefaultShare.shareToWX_Text().
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultShare.class.getSimpleName() + "." + method + "()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null button listener still lets Close dismiss the dialog. For example, method
                // "shareToWX_Text" gives the title "shareToWX_Text Test".
                new AlertDialog.Builder(context).setTitle(method + " Test")
                        .setMessage("You have integrated the ShareSdk correctly. The " + method + " window will be shown in production environment.")
                        .setPositiveButton("Close", null)
                        .create().show();
            }
        });
    }

    /**
     * Returns false for any name, so a caller that checks it will treat every share method as
     * unsupported.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

}
