/*
 * Entry paging factory for its given query, invalidated by any write to entries.
 */
package feed.reader.data.dao;

public class BookmarkedEntriesFactory extends EntryDao_Impl.Factory {
    public BookmarkedEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
