// Stand-in for MMKV (com.tencent.mmkv; served, but its native library cannot load here): a key-value store over SharedPreferences, the called members only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must be called once, when the app starts; returns the store's name. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        // A fixed name, where MMKV returns its root directory path.
        return "mmkv";
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        // Always true here, unlike MMKV, which returns the result of its native write.
        return true;
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }
}
