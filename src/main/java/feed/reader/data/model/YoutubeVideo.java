/*
 * A YoutubeSearchResult plus typeId, the youtube_type id; search results carry 0.
 */
package feed.reader.data.model;

public class YoutubeVideo extends YoutubeSearchResult {
    public int typeId;
}
