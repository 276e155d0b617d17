package com.welretia.sdk.moregame.callback;

/** Events of the notification that ATPUSH.showNotification posts. */
public interface NotificationCallback {
    void onNotifyShow();

    void onNotifyClose();

    void onNotifyClick();

    void onNotifyError(int errorCode);
}
