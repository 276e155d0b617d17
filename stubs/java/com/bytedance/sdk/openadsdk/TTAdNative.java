/*
 * Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves:
 * called members only. Loads succeed on the main thread; shown ads report their events in the
 * order a real ad does, so the project's code runs on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/** Stand-in: loads ads; each load answers on the main thread, an error when the SDK has no app id. */
public class TTAdNative {
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    private static boolean started() {
        return TTAdSdk.appId != null;
    }

    /**
     * Unlike the real SDK, which requests ads over the network and can report no fill, this stub
     * always delivers an ad once TTAdSdk.init has set an app id.
     */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        main().post(new Runnable() {
            public void run() {
                if (!started()) {
                    listener.onError(-1, "SDK not initialized");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        main().post(new Runnable() {
            public void run() {
                if (!started()) {
                    listener.onError(-1, "SDK not initialized");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        main().post(new Runnable() {
            public void run() {
                if (!started()) {
                    listener.onError(-1, "SDK not initialized");
                    return;
                }
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        });
    }

    /**
     * This stub ignores timeout and never calls onTimeout, whereas the real SDK calls onTimeout
     * when the splash load runs past that limit.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        main().post(new Runnable() {
            public void run() {
                if (!started()) {
                    listener.onError(-1, "SDK not initialized");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }
}
