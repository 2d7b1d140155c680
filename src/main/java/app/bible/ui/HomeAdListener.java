/*
 * Holds the Home screen for a listener of type c.b.b.a.a.w.c_2 and declares no methods of its own.
 */
package app.bible.ui;

import com.zenbedor.castellino.bible_swahili.Home;

public class HomeAdListener implements c.b.b.a.a.w.c_2 {
    public final Home home;

    /**
     * Constructor requiring {@link Home}.
     *
     * @param home that this listener refers to
     */
    public HomeAdListener(Home home) {
        this.home = home;
    }
}
