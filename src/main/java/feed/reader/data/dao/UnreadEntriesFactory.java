package feed.reader.data.dao;

public class UnreadEntriesFactory extends EntryDao_Impl.Factory {
    public UnreadEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
