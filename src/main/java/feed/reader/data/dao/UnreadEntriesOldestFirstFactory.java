package feed.reader.data.dao;

public class UnreadEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public UnreadEntriesOldestFirstFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
