/*
 * Inserts fetched videos into one video table (youtube_search by default) and maps rows back to
 * result objects. The values hook builds the row to insert and toResult reads the six shared
 * columns, so YoutubeVideoDao_Impl reuses both and only adds type_id.
 */
package feed.reader.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import feed.reader.data.model.YoutubeSearchResult;
import feed.reader.data.model.YoutubeVideo;

import java.util.List;

public class YoutubeSearchDao_Impl {
    public final RoomDatabase db;
    private final String table;

    public YoutubeSearchDao_Impl(RoomDatabase db) {
        this(db, "youtube_search");
    }

    YoutubeSearchDao_Impl(RoomDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    /** Stores the videos not stored yet; with replace, the stored ones go. */
    public void insert(List<YoutubeVideo> videos, boolean replace) {
        db.runInTransaction(() -> {
            SupportSQLiteDatabase database = db.getOpenHelper().getWritableDatabase();
            if (replace) {
                // A null where clause deletes every row of the table.
                database.delete(table, null, null);
            }
            for (YoutubeVideo video : videos) {
                // Conflict-ignore against the table's unique key skips a video that is already
                // stored and keeps its original row.
                database.insert(table, SQLiteDatabase.CONFLICT_IGNORE, values(video));
            }
        });
    }

    ContentValues values(YoutubeVideo video) {
        ContentValues values = new ContentValues();
        values.put("video_id", video.videoId);
        values.put("title", video.title);
        values.put("date", video.date);
        values.put("date_millis", video.dateMillis);
        values.put("thumb_url", video.thumbUrl);
        return values;
    }

    static <T extends YoutubeSearchResult> T toResult(Cursor cursor, T result) {
        // Positions follow VIDEO_COLUMNS (id, video_id, title, date, date_millis, thumb_url), so
        // the query must select them in that order.
        result.id = cursor.getInt(0);
        result.videoId = cursor.getString(1);
        result.title = cursor.getString(2);
        result.date = cursor.getString(3);
        result.dateMillis = cursor.getLong(4);
        result.thumbUrl = cursor.getString(5);
        return result;
    }

    static YoutubeSearchResult toResult(Cursor cursor) {
        return toResult(cursor, new YoutubeSearchResult());
    }
}
