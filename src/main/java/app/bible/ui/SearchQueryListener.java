/*
 * On submit, stores the query on Search and runs Search.searchVerses. It then pairs that search's
 * lists into SearchResult rows and sets a fresh adapter on Search's list.
 */
package app.bible.ui;

import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbedor.castellino.bible_swahili.Search;

/**
 * Runs a verse search when a query is submitted and shows the results in Search's list.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final Search search;

    public SearchQueryListener(Search search) {
        this.search = search;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search.query = query;
        Search.searchVerses(search, query);

        // Entry i of verseTexts goes with entry i of the three static lists, so all four must be
        // at least as long as verseTexts.
        for (int i = 0; i < search.verseTexts.size(); i++) {
            search.results.add(new SearchResult(Search.bookNames.get(i), Search.chapterNumbers.get(i),
                    Search.verseNumbers.get(i), search.verseTexts.get(i)));
        }

        search.recyclerView.setLayoutManager(new LinearLayoutManager(search));
        search.recyclerView.setAdapter(new VerseRecyclerAdapter(search.results));
        search.searchView.clearFocus();
        // True tells SearchView the submit is handled. The false below leaves text changes to
        // SearchView's default handling.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
