/*
 * A plain mutable record with no constructor, so callers set each field directly.
 */
package app.bible.ui;

/**
 * One bookmarked chapter, as saved by the Reader in bookmarks.txt.
 */
public class SavedChapter {
    public String bookName;
    public int bookNumber;
    public int chapter;
}
