/*
 * Thin wrappers around SharedPreferences that store, read and wipe string values in a named
 * private preferences file. Each call fetches the file by name and writes with a synchronous
 * commit.
 */
package com.welretia.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FileUtil {
    // 保存数据
    public static void putPreferences(final Context ctx,
                                      final String fileName, final String key, final String value) {
        SharedPreferences settings = ctx.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public static String getPreferences(final Context ctx,
                                        final String fileName, final String key) {
        SharedPreferences sp = ctx.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A missing key returns "" rather than null, so an absent key looks the same as a stored
        // empty string.
        return sp.getString(key, "");
    }

    // 清空指定文件中的所有数据
    public static void clearPreferences(Context mContext,
                                        final String fileName) {
        SharedPreferences preferences = mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the file, not just the ones this class wrote.
        editor.clear();
        editor.commit();
    }

}
