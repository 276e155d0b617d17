package com.welretia.getparameters;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last ad parameters on the device, so the next start (and its splash) has them before
 * the server answers. While they are kept, GetParameters does not fetch them again.
 */
public class DataManager {

    private static final String PREFERENCES = "welretia_parameters";
    private static final String KEY = "parameters";

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The kept parameters, or null when none are kept. */
    public String GetData(Context context) {
        return preferences(context).getString(KEY, null);
    }

    public void SaveData(Context context, String parameters) {
        preferences(context).edit().putString(KEY, parameters).apply();
    }

    /** Drops the kept parameters, so the next start fetches them from the server again. */
    public void DeleteData(Context context) {
        preferences(context).edit().remove(KEY).apply();
    }
}
