/*
 * Runs on the Timer's background thread and only hands home.runnable to home.handler, which leaves
 * all view work to that handler's thread.
 */
package app.bible.ui;

import com.zenbedor.castellino.bible_swahili.Home;

import java.util.TimerTask;

/**
 * Posts the home screen's runnable to its handler.
 */
public class HomeRefreshTask extends TimerTask {
    public final Home home;

    /**
     * Constructor requiring {@link Home}.
     *
     * @param home that this listener refers to
     */
    public HomeRefreshTask(Home home) {
        super();

        this.home = home;
    }

    @Override
    public void run() {
        home.handler.post(home.runnable);
    }
}
