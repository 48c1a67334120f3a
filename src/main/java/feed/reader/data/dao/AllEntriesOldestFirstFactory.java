package feed.reader.data.dao;

public class AllEntriesOldestFirstFactory extends EntryDao_Impl.Factory {
    public AllEntriesOldestFirstFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
