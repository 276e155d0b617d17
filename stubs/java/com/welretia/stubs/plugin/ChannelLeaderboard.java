/*
 * STAND-IN for the channel's leaderboard service (SDK plugin type 10, ILeaderboard), which is
 * outside this project. It keeps the submitted scores in memory, the best score of each user per
 * board, and returns them through ILeaderboardListener. The current player is the SDK's logged-in
 * user.
 */
package com.welretia.stubs.plugin;

import com.welretia.sdk.ILeaderboard;
import com.welretia.sdk.ILeaderboardListener;
import com.welretia.sdk.UserInfo;
import com.welretia.sdk.WelretiaSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelLeaderboard implements ILeaderboard {

    /** board id -> user name -> best score; kept for the whole process, as a service would. */
    private static final Map<Integer, Map<String, Double>> boards = new HashMap<>();

    @Override
    public boolean isSupportMethod(String feature) {
        return true;
    }

    @Override
    public void submitScore(String userName, int leaderboardId, String score) {
        double value;
        try {
            value = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            return;
        }
        synchronized (boards) {
            Map<String, Double> board = boards.get(leaderboardId);
            if (board == null) {
                board = new HashMap<>();
                boards.put(leaderboardId, board);
            }
            Double best = board.get(userName);
            if (best == null || value > best) {
                board.put(userName, value);
            }
        }
    }

    @Override
    public void loadCurrentPlayerLeaderboardScore(int leaderboardId, ILeaderboardListener listener) {
        UserInfo user = WelretiaSDK.getInstance().cachedUserInfo;
        if (user == null) {
            listener.onFailure("not logged in");
            return;
        }
        List<Map.Entry<String, Double>> ranked = ranked(leaderboardId);
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getKey().equals(user.getUserName())) {
                listener.onSuccess(toJson(ranked.subList(i, i + 1), i));
                return;
            }
        }
        listener.onFailure("no score of " + user.getUserName() + " on leaderboard " + leaderboardId);
    }

    @Override
    public void loadLeaderboard(int leaderboardId, int loadCount, int page, ILeaderboardListener listener) {
        List<Map.Entry<String, Double>> ranked = ranked(leaderboardId);
        int from = Math.min(Math.max(page, 0) * loadCount, ranked.size());
        int to = Math.min(from + loadCount, ranked.size());
        listener.onSuccess(toJson(ranked.subList(from, to), from));
    }

    private List<Map.Entry<String, Double>> ranked(int leaderboardId) {
        List<Map.Entry<String, Double>> ranked = new ArrayList<>();
        synchronized (boards) {
            Map<String, Double> board = boards.get(leaderboardId);
            if (board != null) {
                for (Map.Entry<String, Double> e : board.entrySet()) {
                    ranked.add(new AbstractMap.SimpleEntry<>(e));
                }
            }
        }
        Collections.sort(ranked, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> a, Map.Entry<String, Double> b) {
                return Double.compare(b.getValue(), a.getValue());
            }
        });
        return ranked;
    }

    private static String toJson(List<Map.Entry<String, Double>> entries, int firstRank) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < entries.size(); i++) {
                Map.Entry<String, Double> e = entries.get(i);
                double score = e.getValue();
                array.put(new JSONObject()
                        .put("rank", firstRank + i + 1)
                        .put("userName", e.getKey())
                        .put("score", score == Math.rint(score) ? String.valueOf((long) score) : String.valueOf(score)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }
}
