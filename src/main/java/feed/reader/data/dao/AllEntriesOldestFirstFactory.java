/*
 * Pages the given query's rows as Entry objects, reloading when entries changes.
 */
package feed.reader.data.dao;

public class AllEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public AllEntriesOldestFirstFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
