package feed.reader.data.dao;

public class SearchEntriesFactory extends d.x.l_2.a<feed.reader.data.model.SearchEntry> {
    public SearchEntriesFactory(SearchEntryDao_Impl dao, d.x.k_2 statement) {
        super(dao.db, statement, SearchEntryDao_Impl::toSearchEntry);
    }
}
