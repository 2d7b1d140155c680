// Stand-in for androidx interpolator's decelerating (linear-out, slow-in) interpolator.
package b.m.a.a;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class c_2 extends LinearOutSlowInInterpolator {
}
