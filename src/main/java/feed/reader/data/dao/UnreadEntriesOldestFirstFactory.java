/*
 * Pages Entry objects from the given query; writes to entries invalidate its pages.
 */
package feed.reader.data.dao;

public class UnreadEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public UnreadEntriesOldestFirstFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
