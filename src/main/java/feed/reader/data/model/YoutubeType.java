/*
 * A model type with no fields or methods of its own.
 */
package feed.reader.data.model;

public class YoutubeType {
}
