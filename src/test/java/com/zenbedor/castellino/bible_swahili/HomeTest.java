/*
 * Robolectric tests for the Home splash: the progress bar gives way to a Read button, Read opens
 * Menu with 78 books, leaving early stops the splash Timer, and a saved "dark" theme picks the
 * dark splash style and grey background. Every test builds Home through the AppFlow helpers after
 * reset(). Timer state is checked by trying to schedule on it, because java.util.Timer throws
 * IllegalStateException once it is cancelled.
 */
package com.zenbedor.castellino.bible_swahili;

import static com.zenbedor.castellino.bible_swahili.AppFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Application context, used to write the shared "Bible" preferences and to resolve colours for
     * comparison.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        reset();
    }

    @Test
    public void splashGivesWayToReadButtonWhichOpensMenu() throws Exception {
        // create() runs no looper task, so no tick of the real-time Timer can land before these checks.
        ActivityController<Home> controller = home().create();
        Home home = controller.get();
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        assertEquals(View.INVISIBLE, home.readButton.getVisibility());
        controller.start().postCreate(null).resume().visible();
        assertNotNull(((ImageView) home.findViewById(R.id.iconHome)).getDrawable());
        assertTrue(home.findViewById(R.id.iconHome).isShown());
        assertTrue(((TextView) home.findViewById(R.id.titleText)).getText().length() > 0);
        assertTrue(((TextView) home.findViewById(R.id.subTitleText)).getText().length() > 0);
        assertTrue(home.findViewById(R.id.titleText).isShown() && home.findViewById(R.id.subTitleText).isShown());

        // The Timer thread ticks in real time and posts to the main looper.
        poll(() -> home.readButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.readButton.getVisibility());
        assertEquals(View.INVISIBLE, home.progressBar.getVisibility());
        assertTrue(home.progress >= 2f); // at least four ticks of 0.5
        assertTimerCancelled(home);

        home.readButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The Read button's click must start exactly the Menu activity.
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        // Read also finishes Home, so the splash is not left under Menu.
        assertTrue(home.isFinishing());
        // Menu is built from the intent Home started, so it gets whatever Home put in that intent.
        Menu menu = Robolectric.buildActivity(Menu.class, next).setup().get();
        assertEquals(78, menu.menuListView.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Timer has no isCancelled query, so scheduling a no-op task is the probe: a live timer
     * accepts it and fail() reports that.
     */
    private static void assertTimerCancelled(Home home) {
        try { // a cancelled Timer refuses new tasks
            home.timer.schedule(new TimerTask() { public void run() { } }, 1);
            fail("timer still running");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void leavingTheSplashEarlyStopsItsTimer() {
        // Back before the Read button shows: no tick has run, so only onDestroy can stop the timer.
        ActivityController<Home> controller = home().setup();
        controller.pause().stop().destroy();
        assertTimerCancelled(controller.get());
    }

    @Test
    public void savedDarkThemeGivesDarkSplashOtherwiseDefault() {
        // null runs first, before this loop has written any appTheme. "light" and "dark" then
        // overwrite the same key, so the default case only holds in first position.
        String[] saved = {null, "light", "dark"};
        for (String theme : saved) {
            if (theme != null) {
                context.getSharedPreferences("Bible", Context.MODE_PRIVATE).edit().putString("appTheme", theme).commit();
            }
            Home home = home().setup().get();
            boolean dark = "dark".equals(theme);
            // The theme string is the assertion message, so a failure names the case that broke.
            assertEquals(theme, dark ? R.style.SplashThemeDark : R.style.SplashTheme,
                    (int) shadowOf(home).callGetThemeResId());
            Drawable background = home.findViewById(R.id.activity_home).getBackground();
            // Only a plain ColorDrawable in grey900 counts as the dark background. Any other
            // drawable or colour counts as not dark.
            boolean greyBackground = background instanceof ColorDrawable
                    && ((ColorDrawable) background).getColor() == context.getColor(R.color.grey900);
            assertEquals(theme, dark, greyBackground);
            // These Homes are never destroyed, so each timer is cancelled by hand to keep it from
            // ticking on into the next iteration.
            home.timer.cancel();
        }
    }
}
