package com.welretia.sdk.moregame.callback;

/** Events of the more-games page that ATPUSH.showGameforWeb opens. */
public interface MoregameCallback {
    void onShow();

    void onDownload();

    void onClose();

    void onError();
}
