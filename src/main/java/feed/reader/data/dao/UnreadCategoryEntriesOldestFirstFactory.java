/*
 * Pages the query it receives as Entry objects, reloaded whenever entries changes.
 */
package feed.reader.data.dao;

public class UnreadCategoryEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public UnreadCategoryEntriesOldestFirstFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
