/*
 * Creates the whole schema in one pass when the file is new, names the tables whose writes
 * invalidate paged queries, and empties every table on clearAllTables. The two entry tables share
 * ENTRY_COLUMNS and the two video tables share VIDEO_COLUMNS, so the dao row mappers read both
 * tables of a pair at the same column positions.
 */
package feed.reader.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The schema of AppDatabase, which Room opens by this name. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Every table, the full-text one included, in the order that dropAllTables and clearAllTables
     * walk them.
     */
    private static final String[] TABLES = {"feed", "entries", "entry_search", "entries_fts", "youtube_search",
            "youtube_type", "youtube_video"};
    /**
     * UNIQUE (feed_id, url) is what makes the dao's ignore-on-conflict inserts skip a url the feed
     * already holds; a new row starts unread, not recently read and not bookmarked.
     */
    private static final String ENTRY_COLUMNS = " (id INTEGER PRIMARY KEY, feed_id INTEGER, title TEXT, date TEXT,"
            + " date_millis INTEGER, url TEXT, thumb_url TEXT, excerpt TEXT, is_unread INTEGER DEFAULT 1,"
            + " is_recent_read INTEGER DEFAULT 0, is_bookmarked INTEGER DEFAULT 0, UNIQUE (feed_id, url))";
    /**
     * Left without its closing parenthesis, so each video table appends its own extra columns and
     * unique key and then closes it.
     */
    private static final String VIDEO_COLUMNS = " (id INTEGER PRIMARY KEY, video_id TEXT, title TEXT, date TEXT,"
            + " date_millis INTEGER, thumb_url TEXT";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE feed (id INTEGER PRIMARY KEY, category_id INTEGER, url TEXT)");
                db.execSQL("CREATE TABLE entries" + ENTRY_COLUMNS);
                db.execSQL("CREATE TABLE entry_search" + ENTRY_COLUMNS);
                db.execSQL("CREATE VIRTUAL TABLE entries_fts USING fts4 (title, excerpt)");
                // Each row inserted into entries is copied into the full-text table with its id as
                // docid; rows of entry_search get no such copy.
                db.execSQL("CREATE TRIGGER entries_fts_insert AFTER INSERT ON entries BEGIN"
                        + " INSERT INTO entries_fts (docid, title, excerpt) VALUES (new.id, new.title, new.excerpt); END");
                db.execSQL("CREATE TABLE youtube_search" + VIDEO_COLUMNS + ", UNIQUE (video_id))");
                db.execSQL("CREATE TABLE youtube_type (id INTEGER PRIMARY KEY, unique_id TEXT, is_channel INTEGER)");
                // Keyed on (type_id, video_id), so the same video can be stored once for each
                // type.
                db.execSQL("CREATE TABLE youtube_video" + VIDEO_COLUMNS + ", type_id INTEGER, UNIQUE (type_id, video_id))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS " + table);
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Hands Room the open database and starts its change tracking, which the paged
                // factories depend on to reload.
                internalInitInvalidationTracker(db);
            }
        }, "feed_reader_1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Writes to these tables invalidate paged queries; the tracker refuses an observer on any
        // other table name, entries_fts included.
        return new InvalidationTracker(this, "feed", "entries", "entry_search", "youtube_search", "youtube_type",
                "youtube_video");
    }

    @Override
    public void clearAllTables() {
        // One transaction, so if any delete fails, every table is left as it was.
        runInTransaction(() -> {
            for (String table : TABLES) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
            }
        });
    }
}
