/*
 * Pages rows of the given query as Entry objects and watches the entries table.
 */
package feed.reader.data.dao;

public class AllEntriesFactory extends EntryDao_Impl.Factory {
    public AllEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
