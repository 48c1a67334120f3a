package feed.reader.data.dao;

public class YoutubeSearchFactory extends d.x.l_2.a<feed.reader.data.model.YoutubeSearchResult> {
    public YoutubeSearchFactory(YoutubeSearchDao_Impl dao, d.x.k_2 statement) {
        super(dao.db, statement, YoutubeSearchDao_Impl::toResult);
    }
}
