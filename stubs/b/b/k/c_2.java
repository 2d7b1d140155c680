// Stand-in for appcompat's drawer toggle: the Toolbar's navigation icon opens/closes the start drawer and the arrow follows the drawer.
package b.b.k;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.m.a.d;

public class c_2 implements DrawerLayout.DrawerListener {
    public final ToolbarDelegate a;
    public final DrawerLayout b;
    public final d c;
    public boolean e = true;
    public final int f;
    public final int g;
    public boolean i;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        a = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c = new d(toolbar.getContext());
        f = openRes;
        g = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!e)
                    return;
                if (b.isDrawerVisible(GravityCompat.START))
                    b.closeDrawer(GravityCompat.START);
                else if (b.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    b.openDrawer(GravityCompat.START);
            }
        });
    }

    /** Moves the arrow: 0 is the hamburger, 1 the arrow (mirrored once fully open). */
    public void e(float position) {
        if (position == 1f)
            c.setVerticalMirror(true);
        else if (position == 0f)
            c.setVerticalMirror(false);
        c.setProgress(position);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        e(e ? Math.min(1f, Math.max(0f, slideOffset)) : 0f);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        e(1f);
        if (e)
            a.a(c, g);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        e(0f);
        if (e)
            a.a(c, f);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** Puts the indicator in the Toolbar's navigation button. */
    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** A Toolbar always shows its navigation button once it has an icon. */
        public boolean b() {
            return true;
        }

        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }
}
