/*
 * Declares an empty class with no declared members at all.
 */
package app.download;

public class DownloadPlaceholder {
}
