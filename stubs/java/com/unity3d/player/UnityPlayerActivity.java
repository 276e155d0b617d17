/*
 * Stand-in for the Unity engine's player activity (com.unity3d.player), which no registry serves:
 * a plain activity whose content is an empty frame where the game would draw.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout game = new FrameLayout(this);
        game.setBackgroundColor(Color.DKGRAY);
        setContentView(game);
    }
}
