/*
 * Pages the supplied query's rows as Entry objects, reloading when entries changes.
 */
package feed.reader.data.dao;

public class MatchingEntriesFactory extends EntryDao_Impl.Factory {
    public MatchingEntriesFactory(EntryDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao, statement);
    }
}
