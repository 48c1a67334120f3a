/*
 * Pages the given query as YoutubeVideo objects, type_id included, reloading whenever
 * youtube_video is written.
 */
package feed.reader.data.dao;

public class LatestTypeVideosFactory extends LimitOffsetFactory<feed.reader.data.model.YoutubeVideo> {
    public LatestTypeVideosFactory(YoutubeVideoDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
        super(dao.db, statement, YoutubeVideoDao_Impl::toVideo, "youtube_video");
    }
}
