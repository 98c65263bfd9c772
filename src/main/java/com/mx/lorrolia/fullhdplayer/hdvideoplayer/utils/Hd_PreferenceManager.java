package com.mx.lorrolia.fullhdplayer.hdvideoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: the video list's sort order code (see VideoListFragment). */
public class Hd_PreferenceManager {
    private static final String SORT_ORDER = "sort_order";
    /** Date descending, what the list and the sort popup show when nothing is stored. */
    public static final int DEFAULT_SORT_ORDER = 3;
    private static SharedPreferences preferences;

    /** Opens the app's preferences for the static calls; returns whether they are open. */
    public static boolean init(Context context) {
        preferences = context.getSharedPreferences("hd_preferences", Context.MODE_PRIVATE);
        return preferences != null;
    }

    public static void setSortOrder(int sortOrder) {
        preferences.edit().putInt(SORT_ORDER, sortOrder).apply();
    }

    public static int getSortOrder() {
        return preferences.getInt(SORT_ORDER, DEFAULT_SORT_ORDER);
    }
}
