/*
 * Builds one shared TuttiManager2 from TuttiManager2.activity on this class's first use.
 */
package com.welretia.game.sdk;

// 单例类
final class CoreHolder {
    static TuttiManager2 core = new TuttiManager2(TuttiManager2.activity);
}
