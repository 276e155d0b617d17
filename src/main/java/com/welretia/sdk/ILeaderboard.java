package com.welretia.sdk;

/**
 * 排行榜插件接口
 */
public interface ILeaderboard extends IPlugin {
    /**
     * Code 10 in Constants, named "Leaderboard" by pluginTypeNameOf.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_LEADERBOARD;

    void submitScore(String userName, int leaderboardId, String score);

    void loadCurrentPlayerLeaderboardScore(int leaderboardId, ILeaderboardListener listener);

    /**
     * @param loadCount entries per page
     * @param page      page number, 0 for the best entries
     */
    void loadLeaderboard(int leaderboardId, int loadCount, int page, ILeaderboardListener listener);
}
