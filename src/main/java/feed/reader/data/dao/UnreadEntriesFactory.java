/*
 * Pages the given query as Entry objects, watching the entries table.
 */
package feed.reader.data.dao;

public class UnreadEntriesFactory extends EntryDao_Impl.Factory {
    public UnreadEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
