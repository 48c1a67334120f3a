package feed.reader.data.dao;

public class AllEntriesFactory extends EntryDao_Impl.Factory {
    public AllEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
