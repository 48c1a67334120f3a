/*
 * Turns the given query's rows into paged Entry objects, watching the entries table.
 */
package feed.reader.data.dao;

public class BookmarkedMatchingEntriesFactory extends EntryDao_Impl.Factory {
    public BookmarkedMatchingEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
