/*
 * Static getters and setters over the default SharedPreferences, which is looked up again on each
 * call. The setters use apply(), which changes the in-memory value at once and writes it to disk
 * in the background. The old-time keys hold the date bound that a YouTube load-more asks for, and
 * the workers clear the syncing flags when they finish.
 */
package feed.reader.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings and sync state, each under one key of the default SharedPreferences. */
public class AppPreferences {
    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getEntriesMode(Context context) {
        return preferences(context).getString("entries_mode", "unread");
    }

    public static boolean isOldestFirst(Context context) {
        return preferences(context).getBoolean("is_oldest_first", false);
    }

    public static String getYoutubeApiUrl(Context context) {
        return preferences(context).getString("youtube_api_url", "https://www.googleapis.com/youtube/v3/");
    }

    public static String getSearchOldTime(Context context) {
        // Null until a search page has been stored, so the first load-more sends no bound and
        // fetches the newest page.
        return preferences(context).getString("search_old_time", null);
    }

    public static void setSearchOldTime(Context context, String time) {
        preferences(context).edit().putString("search_old_time", time).apply();
    }

    public static void setYoutubeSearching(Context context, boolean isSearching) {
        preferences(context).edit().putBoolean("is_youtube_searching", isSearching).apply();
    }

    public static String getTypeOldTime(Context context, int typeId) {
        // Each type has its own key with the id appended; type 7 uses type_old_time7.
        return preferences(context).getString("type_old_time" + typeId, null);
    }

    public static void setTypeOldTime(Context context, int typeId, String time) {
        preferences(context).edit().putString("type_old_time" + typeId, time).apply();
    }

    public static boolean isTypeSyncing(Context context, int typeId) {
        // False for any type that has never been marked.
        return preferences(context).getBoolean("is_type_syncing" + typeId, false);
    }

    public static void setTypeSyncing(Context context, int typeId, boolean isSyncing) {
        preferences(context).edit().putBoolean("is_type_syncing" + typeId, isSyncing).apply();
    }
}
