/*
 * Pages Entry rows from the query passed in, reloading whenever entries is written.
 */
package feed.reader.data.dao;

public class BookmarkedEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public BookmarkedEntriesOldestFirstFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
