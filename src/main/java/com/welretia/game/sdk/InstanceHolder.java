package com.welretia.game.sdk;

final class InstanceHolder {

    /**
     * Built once, when this holder class is first initialized on first access. The JVM makes that
     * initialization thread-safe.
     */
    static TuttiManager instance = new TuttiManager((byte) 0);
}
