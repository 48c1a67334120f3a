/*
 * An Entry with nothing added, used as the row type of entry_search.
 */
package feed.reader.data.model;

public class SearchEntry extends Entry {
}
