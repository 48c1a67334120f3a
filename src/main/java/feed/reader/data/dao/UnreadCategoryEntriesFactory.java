/*
 * Pages Entry rows from its given query, watching only the entries table.
 */
package feed.reader.data.dao;

public class UnreadCategoryEntriesFactory extends EntryDao_Impl.Factory {
    public UnreadCategoryEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
