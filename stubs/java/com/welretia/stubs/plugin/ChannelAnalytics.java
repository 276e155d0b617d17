/*
 * STAND-IN for the channel's analytics service (SDK plugin type 5, IAnalytics), which is outside
 * this project. It only logs, under tag "ChannelAnalytics", each call and the values it is given.
 */
package com.welretia.stubs.plugin;

import android.util.Log;

import com.welretia.sdk.IAnalytics;

import java.util.Map;

/**
 * Answers isSupportMethod with true for any feature name, so callers treat every analytics feature
 * as available; each other method keeps no state and only writes its arguments to the log at info
 * level.
 */
public class ChannelAnalytics implements IAnalytics {

    private static final String TAG = "ChannelAnalytics";

    @Override
    public boolean isSupportMethod(String feature) {
        return true;
    }

    @Override
    public void login(String loginId) {
        Log.i(TAG, "login loginId=" + loginId);
    }

    @Override
    public void login(String username, String server) {
        Log.i(TAG, "login username=" + username + " server=" + server);
    }

    @Override
    public void levelup(int level) {
        Log.i(TAG, "levelup level=" + level);
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
    }

    @Override
    public void pay(double transNo, int money) {
        Log.i(TAG, "pay transNo=" + transNo + " money=" + money);
    }

    @Override
    public void buy(String type, int num, double exchangeRatio) {
        Log.i(TAG, "buy type=" + type + " num=" + num + " exchangeRatio=" + exchangeRatio);
    }

    @Override
    public void use(String type, int amount, double payReason) {
        Log.i(TAG, "use type=" + type + " amount=" + amount + " payReason=" + payReason);
    }

    @Override
    public void bonus(String type, int num, double from, int reason) {
        Log.i(TAG, "bonus type=" + type + " num=" + num + " from=" + from + " reason=" + reason);
    }

    @Override
    public void startLevel(String level) {
        Log.i(TAG, "startLevel level=" + level);
    }

    @Override
    public void failLevel(String level) {
        Log.i(TAG, "failLevel level=" + level);
    }

    @Override
    public void finishLevel(String level) {
        Log.i(TAG, "finishLevel level=" + level);
    }

    @Override
    public void chargeRequest(String chargeId, String coin, double currencyAmount) {
        Log.i(TAG, "chargeRequest chargeId=" + chargeId + " coin=" + coin + " currencyAmount=" + currencyAmount);
    }

    @Override
    public void chargeSuccess(String coin, String chargeId, double currencyAmount) {
        Log.i(TAG, "chargeSuccess coin=" + coin + " chargeId=" + chargeId + " currencyAmount=" + currencyAmount);
    }

    @Override
    public void event(String eventId, Map<String, Object> param) {
        Log.i(TAG, "event eventId=" + eventId + " param=" + param);
    }

    @Override
    public void startTask(String taskId, String taskName) {
        Log.i(TAG, "startTask taskId=" + taskId + " taskName=" + taskName);
    }

    @Override
    public void finishTask(String taskId) {
        Log.i(TAG, "finishTask taskId=" + taskId);
    }

    @Override
    public void failTask(String taskId) {
        Log.i(TAG, "failTask taskId=" + taskId);
    }
}
