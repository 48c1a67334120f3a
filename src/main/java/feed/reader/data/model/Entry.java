/*
 * Holds one entries or entry_search row; the flags are read as ints.
 */
package feed.reader.data.model;

public class Entry {
    public int id, feedId, isUnread, isRecentRead, isBookmarked;
    public String title, date, url, thumbUrl, excerpt;
    public long dateMillis;
}
