/*
 * Lazily created singleton that holds the leaderboard plugin PluginFactory builds for
 * PLUGIN_TYPE_LEADERBOARD. Each score call passes straight through to that plugin with the same
 * arguments.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.ILeaderboard;
import com.welretia.sdk.ILeaderboardListener;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.WelretiaSDK;

/**
 * @brief 排行榜插件的帮助类。There is no default plugin: without one listed, or before init, every
 * call is dropped and no listener is called.
 */
public class WelretiaLeaderboard {

    private static WelretiaLeaderboard instance;

    private ILeaderboard leaderboardPlugin;

    private WelretiaLeaderboard() {
    }

    public static WelretiaLeaderboard getInstance() {
        if (instance == null) {
            instance = new WelretiaLeaderboard();
        }
        return instance;
    }

    public void init() {
        // initPlugin returns Object, so a listed class that does not implement ILeaderboard throws
        // ClassCastException here. Calling init again replaces the plugin.
        leaderboardPlugin = (ILeaderboard) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_LEADERBOARD);
        if (leaderboardPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("没有排行榜插件");
        }
    }

    public void submitScore(String userName, int leaderboardId, String score) {
        if (leaderboardPlugin != null) {
            leaderboardPlugin.submitScore(userName, leaderboardId, score);
        }
    }

    public void loadCurrentPlayerLeaderboardScore(int leaderboardId, ILeaderboardListener listener) {
        if (leaderboardPlugin != null) {
            leaderboardPlugin.loadCurrentPlayerLeaderboardScore(leaderboardId, listener);
        }
    }

    /**
     * loadCount and page are passed on unchecked; any limits on them are up to the plugin.
     */
    public void loadLeaderboard(int leaderboardId, int loadCount, int page, ILeaderboardListener listener) {
        if (leaderboardPlugin != null) {
            leaderboardPlugin.loadLeaderboard(leaderboardId, loadCount, page, listener);
        }
    }
}
