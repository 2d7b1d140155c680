/*
 * Run repeatedly through home.handler by HomeRefreshTask, so these view changes happen on that
 * handler's thread rather than the timer's thread.
 */
package app.bible.ui;

import android.view.View;

import com.zenbedor.castellino.bible_swahili.Home;

/**
 * Advances the progress; once it reaches 2, hides the progress bar, shows the read button and stops the timer.
 */
public class HomeFadeRunnable implements Runnable {
    public final Home home;

    /**
     * Constructor requiring {@link Home}.
     *
     * @param home that this runnable refers to
     */
    public HomeFadeRunnable(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.progress = (home.progress + 0.5F);
        // The cast truncates, so 1.5 still counts as 1; starting from 0, the fourth run reaches
        // 2.0.
        if ((int) home.progress >= 2) {
            home.progressBar.setVisibility(View.INVISIBLE);
            home.readButton.setVisibility(View.VISIBLE);
            home.timer.cancel();
        }
    }
}
