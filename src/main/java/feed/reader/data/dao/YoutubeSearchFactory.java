/*
 * Pages the given query's rows as YoutubeSearchResult objects, reloading whenever youtube_search
 * is written.
 */
package feed.reader.data.dao;

public class YoutubeSearchFactory extends LimitOffsetFactory<feed.reader.data.model.YoutubeSearchResult> {
    public YoutubeSearchFactory(YoutubeSearchDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao.db, statement, YoutubeSearchDao_Impl::toResult, "youtube_search");
    }
}
