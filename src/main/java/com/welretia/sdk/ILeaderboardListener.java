package com.welretia.sdk;

/**
 * Result of a leaderboard load: the entries as JSON text on success, error text on failure.
 */
public interface ILeaderboardListener {

    /**
     * @param result a JSON array of {"userName":...,"score":...}, best first
     */
    void onSuccess(String result);

    void onFailure(String error);
}
