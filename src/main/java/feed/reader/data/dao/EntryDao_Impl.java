/*
 * Writes feed entries into one entry table, sets entry flags, and maps cursor rows back to Entry
 * objects for the paged factories. The table name is fixed per instance (entries by default) and
 * used by insert, while update always writes entries.
 */
package feed.reader.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import feed.reader.data.model.Entry;

import java.util.List;

public class EntryDao_Impl {
    public final RoomDatabase db;
    private final String table;

    public EntryDao_Impl(RoomDatabase db) {
        this(db, "entries");
    }

    EntryDao_Impl(RoomDatabase db, String table) {
        this.db = db;
        this.table = table;
    }

    /** Stores the feed's entries whose url it doesn't hold yet; with replace, its other rows go. */
    public void insert(int feedId, List<Entry> entries, boolean replace) {
        // The delete and the inserts share one transaction, so a replace commits as a whole or not
        // at all.
        db.runInTransaction(() -> {
            SupportSQLiteDatabase database = db.getOpenHelper().getWritableDatabase();
            if (replace) {
                database.delete(table, "feed_id = ?", new Object[]{feedId});
            }
            for (Entry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("feed_id", feedId);
                values.put("title", entry.title);
                values.put("date", entry.date);
                values.put("date_millis", entry.dateMillis);
                values.put("url", entry.url);
                values.put("thumb_url", entry.thumbUrl);
                values.put("excerpt", entry.excerpt);
                // Conflict-ignore works against UNIQUE (feed_id, url): with stored urls a and b,
                // entries a and c insert only c, and a keeps its flags. Entries with a null url
                // never conflict, since SQLite treats nulls as distinct. Flag columns take their
                // defaults.
                database.insert(table, SQLiteDatabase.CONFLICT_IGNORE, values);
            }
        });
    }

    /** Sets the flag column on the entries of the feeds with these urls. */
    public void update(String column, int value, List<String> feedUrls) {
        db.runInTransaction(() -> {
            for (String url : feedUrls) {
                // One statement per url; a url shared by several feeds updates all their entries,
                // and an empty list changes nothing.
                db.getOpenHelper().getWritableDatabase().execSQL("UPDATE entries SET " + column
                        + " = ? WHERE feed_id IN (SELECT id FROM feed WHERE url = ?)", new Object[]{value, url});
            }
        });
    }

    static <T extends Entry> T toEntry(Cursor cursor, T entry) {
        // Positions follow ENTRY_COLUMNS, so a query given to the factories must select all eleven
        // columns in that order, as SELECT * does.
        entry.id = cursor.getInt(0);
        entry.feedId = cursor.getInt(1);
        entry.title = cursor.getString(2);
        entry.date = cursor.getString(3);
        entry.dateMillis = cursor.getLong(4);
        entry.url = cursor.getString(5);
        entry.thumbUrl = cursor.getString(6);
        entry.excerpt = cursor.getString(7);
        entry.isUnread = cursor.getInt(8);
        entry.isRecentRead = cursor.getInt(9);
        entry.isBookmarked = cursor.getInt(10);
        return entry;
    }

    static class Factory extends LimitOffsetFactory<Entry> {
        Factory(EntryDao_Impl dao, RoomSQLiteQuery statement) {
            // Watches only entries, so these pages reload on writes to that table alone.
            super(dao.db, statement, cursor -> toEntry(cursor, new Entry()), "entries");
        }
    }
}
