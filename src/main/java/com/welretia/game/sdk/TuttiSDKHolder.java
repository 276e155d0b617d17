/*
 * Creates the shared TuttiSDK from TuttiSDK.activity on this holder's first use.
 */
package com.welretia.game.sdk;

final class TuttiSDKHolder {
    static TuttiSDK sdk = new TuttiSDK(TuttiSDK.activity);
}
