/*
 * Empties the menu's search view without submitting, removes its focus and hides the soft
 * keyboard.
 */
package app.bible.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbedor.castellino.bible_swahili.Menu;

/**
 * Listens for click events on the clear search button.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final Menu menu;

    /**
     * Constructor requiring {@link Menu}
     *
     * @param menu that the listener refers to
     */
    public ClearSearchClickListener(Menu menu) {
        this.menu = menu;
    }


    @Override
    public void onClick(View v) {
        // false puts the text in place without submitting the query.
        this.menu.searchView.setQuery("", false);
        this.menu.searchView.clearFocus();

        InputMethodManager imm = (InputMethodManager) this.menu.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // When nothing has focus, a new View stands in only so that getWindowToken can be called;
        // that view is not attached to any window.
        View view = this.menu.getCurrentFocus();
        if (view == null) {
            view = new View(this.menu);
        }

        // getSystemService can return null, and hiding is skipped in that case.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
