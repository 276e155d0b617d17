/*
 * Progress dialog whose content view is a layout named "activity_progress", resolved by name
 * through ResUtil when the dialog is created. Its window is sized to wrap the content, and it can
 * be cancelled by back but not by touching outside.
 */
package com.welretia.game.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Objects;

public class LoadingProgress extends ProgressDialog {

    public LoadingProgress(Context context) {
        super(context);
    }

    public LoadingProgress(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void init(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // getIdentifier gives 0 for an unknown name, so this layout must exist in the app's own
        // package.
        setContentView(ResUtil.getLayoutId(context, "activity_progress"));
        WindowManager.LayoutParams params =
                Objects.requireNonNull(getWindow()).getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), so the layout and window size are applied then, not
        // in the constructors.
        init(getContext());

    }

    @Override
    public void show() {
        super.show();
    }
}
