/*
 * Entry paging over the query it is handed, reloaded after any write to entries.
 */
package feed.reader.data.dao;

public class CategoryEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public CategoryEntriesOldestFirstFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
