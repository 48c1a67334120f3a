/*
 * EntryDao_Impl bound to entry_search for inserts; toSearchEntry reads a row, in the entries
 * column order, into a SearchEntry.
 */
package feed.reader.data.dao;

import android.database.Cursor;

import feed.reader.data.model.SearchEntry;

public class SearchEntryDao_Impl extends EntryDao_Impl {
    public SearchEntryDao_Impl(androidx.room.RoomDatabase db) {
        super(db, "entry_search");
    }

    static SearchEntry toSearchEntry(Cursor cursor) {
        return toEntry(cursor, new SearchEntry());
    }
}
