package com.welretia.sdk.moregame.callback;

/** Result of ATPUSH.init; onSuccess gets 1 when push and more games are ready. */
public interface InitCallback {
    void onSuccess(int resultCode);

    void onFailer(String message);
}
