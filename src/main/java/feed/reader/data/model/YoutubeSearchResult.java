/*
 * Holds one youtube_search row, filled in toResult's column order.
 */
package feed.reader.data.model;

public class YoutubeSearchResult {
    public int id;
    public String videoId, title, date, thumbUrl;
    public long dateMillis;
}
