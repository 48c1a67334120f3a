/*
 * Pages the given query as Entry objects; writes to entries trigger a reload.
 */
package feed.reader.data.dao;

public class CategoryEntriesFactory extends EntryDao_Impl.Factory {
    public CategoryEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
