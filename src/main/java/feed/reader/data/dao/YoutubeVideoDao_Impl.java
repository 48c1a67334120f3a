/*
 * Stores and reads youtube_video rows the same way as the search dao, adding each video's type_id
 * on insert.
 */
package feed.reader.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import feed.reader.data.model.YoutubeVideo;

public class YoutubeVideoDao_Impl extends YoutubeSearchDao_Impl {
    public YoutubeVideoDao_Impl(RoomDatabase db) {
        super(db, "youtube_video");
    }

    @Override
    ContentValues values(YoutubeVideo video) {
        ContentValues values = super.values(video);
        values.put("type_id", video.typeId);
        return values;
    }

    static YoutubeVideo toVideo(Cursor cursor) {
        YoutubeVideo video = toResult(cursor, new YoutubeVideo());
        // type_id is the seventh column, right after the six shared by both video tables.
        video.typeId = cursor.getInt(6);
        return video;
    }
}
