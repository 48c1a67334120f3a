package feed.reader.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import d.x.i_2;

import feed.reader.data.dao.EntryDao_Impl;
import feed.reader.data.dao.SearchEntryDao_Impl;
import feed.reader.data.dao.YoutubeSearchDao_Impl;
import feed.reader.data.dao.YoutubeVideoDao_Impl;

/** The app's database: feeds, their entries with a full-text index, search results and YouTube videos. */
public class AppDatabase extends i_2 {
    private static final String ENTRY_COLUMNS = " (id INTEGER PRIMARY KEY, feed_id INTEGER, title TEXT, date TEXT,"
            + " date_millis INTEGER, url TEXT, thumb_url TEXT, excerpt TEXT, is_unread INTEGER DEFAULT 1,"
            + " is_recent_read INTEGER DEFAULT 0, is_bookmarked INTEGER DEFAULT 0, UNIQUE (feed_id, url))";
    private static final String VIDEO_COLUMNS = " (id INTEGER PRIMARY KEY, video_id TEXT, title TEXT, date TEXT,"
            + " date_millis INTEGER, thumb_url TEXT";

    public AppDatabase(Context context) {
        super(context, "feed_reader.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE feed (id INTEGER PRIMARY KEY, category_id INTEGER, url TEXT)");
        db.execSQL("CREATE TABLE entries" + ENTRY_COLUMNS);
        db.execSQL("CREATE TABLE entry_search" + ENTRY_COLUMNS);
        db.execSQL("CREATE VIRTUAL TABLE entries_fts USING fts4 (title, excerpt)");
        db.execSQL("CREATE TRIGGER entries_fts_insert AFTER INSERT ON entries BEGIN"
                + " INSERT INTO entries_fts (docid, title, excerpt) VALUES (new.id, new.title, new.excerpt); END");
        db.execSQL("CREATE TABLE youtube_search" + VIDEO_COLUMNS + ", UNIQUE (video_id))");
        db.execSQL("CREATE TABLE youtube_type (id INTEGER PRIMARY KEY, unique_id TEXT, is_channel INTEGER)");
        db.execSQL("CREATE TABLE youtube_video" + VIDEO_COLUMNS + ", type_id INTEGER, UNIQUE (type_id, video_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public EntryDao_Impl entryDao() {
        return new EntryDao_Impl(this);
    }

    public SearchEntryDao_Impl searchEntryDao() {
        return new SearchEntryDao_Impl(this);
    }

    public YoutubeSearchDao_Impl youtubeSearchDao() {
        return new YoutubeSearchDao_Impl(this);
    }

    public YoutubeVideoDao_Impl youtubeVideoDao() {
        return new YoutubeVideoDao_Impl(this);
    }
}
