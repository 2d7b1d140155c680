/*
 * An immutable row whose chapter and verse stay strings; the adapter joins them as they are into
 * its book chapter:verse line.
 */
package app.bible.ui;

/**
 * One verse found by Search.searchVerses.
 */
public class SearchResult {
    public final String bookName;
    public final String chapter;
    public final String verse;
    public final String text;

    public SearchResult(String bookName, String chapter, String verse, String text) {
        this.bookName = bookName;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
    }
}
