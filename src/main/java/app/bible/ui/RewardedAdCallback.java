/*
 * Forwards the ad base class's a() and b() callbacks to static Points methods, always passing the
 * Points instance given at construction.
 */
package app.bible.ui;

import com.zenbedor.castellino.bible_swahili.Points;

/**
 * Hears the shown rewarded ad: a watched ad awards the points, a closed one loads the next ad.
 */
public class RewardedAdCallback extends c.b.b.a.a.c0.b_2 {
    public final Points points;

    public RewardedAdCallback(Points points) {
        this.points = points;
    }

    @Override
    public void a() {
        Points.awardPoints(points);
    }

    @Override
    public void b() {
        Points.reloadRewardedAd(points);
    }
}
