package com.welretia.game.sdk;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private Context context;
    private String message;

    ToastRunnable(TuttiManager manager, Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        // Toasts need a looper thread, which is why this is posted to the main thread.
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
