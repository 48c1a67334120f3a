package feed.reader.data.dao;

public class MatchingEntriesFactory extends EntryDao_Impl.Factory {
    public MatchingEntriesFactory(EntryDao_Impl dao, d.x.k_2 statement) {
        super(dao, statement);
    }
}
