/*
 * Stand-in for the Unity engine's Android player (com.unity3d.player), which no registry serves:
 * called members only. UnitySendMessage logs what the game would receive and keeps it in
 * messages, where a test can see it.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** "gameObject.method(message)" for each message sent to the game. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String call = gameObject + "." + method + "(" + message + ")";
        Log.d("UnityPlayer", "game receives " + call);
        messages.add(call);
    }
}
