/*
 * Matches each name in menu.bookList against the query as a lower-case substring and passes the
 * matches to menu.setChapterAdapter. An empty query matches every book, since every string
 * contains the empty string.
 */
package app.bible.ui;

import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;

import com.zenbedor.castellino.bible_swahili.Menu;
import com.zenbedor.castellino.bible_swahili.R;

/**
 * Filters the book list as the search text changes.
 */
public class SearchTextListener implements SearchView.OnQueryTextListener {
    public final Menu menu;

    /**
     * Constructor requiring {@link Menu}
     *
     * @param menu that the listener refers to
     */
    public SearchTextListener(Menu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false lets the SearchView perform its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A fresh list: the adapter shows the previous one, which must stay as it was on no match.
        this.menu.filteredBookList = new ArrayList<>();
        for (String book : this.menu.bookList) {
            if (book.toLowerCase().contains(newText.toLowerCase())) {
                this.menu.filteredBookList.add(book);
            }
        }

        // On no match the toast appears and the adapter keeps showing the earlier list, although
        // menu.filteredBookList is now empty.
        if (this.menu.filteredBookList.size() > 0) {
            this.menu.setChapterAdapter(this.menu.filteredBookList);
        } else {
            Toast.makeText(this.menu, this.menu.getString(R.string.no_match_found),
                    Toast.LENGTH_SHORT).show();
        }

        return false;
    }
}
