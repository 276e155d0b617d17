/*
 * Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves:
 * called members only. Loads succeed on the main thread; shown ads report their events in the
 * order a real ad does, so the project's code runs on.
 */
package com.bytedance.sdk.openadsdk;

/** Stand-in: the "not interested" choice of an express ad. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
