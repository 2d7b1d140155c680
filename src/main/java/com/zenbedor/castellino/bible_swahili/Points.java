/*
 * Rewards screen that shows the "User_Points" total from the "Bible" preferences and lets the user
 * watch a rewarded ad to earn more. onCreate shows the total, writing 0 when the key is absent,
 * and calls loadRewardedAd. ShowRewardedAd shows a loaded ad with a RewardedAdCallback, or
 * otherwise shows a toast and reloads. The static awardPoints and reloadRewardedAd act on a given
 * Points instance.
 */
package com.zenbedor.castellino.bible_swahili;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.a.c0.c_2;
import c.b.b.a.a.k;
import c.b.b.a.e.a.ei;
import c.b.b.a.e.a.rk2;
import c.b.b.a.e.a.th2;
import c.b.b.a.e.a.xh;
import c.b.b.a.e.a.zh;

import app.bible.ui.RewardedAdCallback;

import com.google.android.gms.ads.AdRequest;

import java.util.Random;

public class Points extends AppCompatActivity {

	/**
	 * Each loadRewardedAd call replaces this object, so ShowRewardedAd checks the latest requested
	 * ad.
	 */
	public c.b.b.a.a.c0.a_2 rewardedAd;
	public SharedPreferences prefs;
	public TextView pointsText;
	public Button rewardButton;

	/**
	 * A RemoteException during the loaded check counts as not loaded, which leads to the toast and
	 * a fresh load.
	 */
	public void ShowRewardedAd(View view) {

		xh loadedAd = rewardedAd.a;
		boolean isLoaded;
		try {
			isLoaded = loadedAd.a.P();
		} catch (RemoteException ex) {
			c.b.b.a.b.j.j.a3("#007 Could not call remote method.", ex);
			isLoaded = false;
		}

		if (isLoaded) {
			c.b.b.a.a.c0.b_2 adCallback = new RewardedAdCallback(this);
			xh shownAd = rewardedAd.a;
			try {
				shownAd.a.w4(new zh(adCallback));
				shownAd.a.G4(new c.b.b.a.c.b_2<>(this));
			} catch (RemoteException ex) {
				c.b.b.a.b.j.j.a3("#007 Could not call remote method.", ex);
			}

		} else {
			// If the ad is not ready yet, give the user a message
			Toast.makeText(this, getString(R.string.ad_is_not_ready_toast),
							Toast.LENGTH_LONG).show();

			// Try loading the Rewarded Ad again for the next time user might be ready for it
			loadRewardedAd();
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);

		// show the custom toolbar view
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.points_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		prefs = getSharedPreferences("Bible", MODE_PRIVATE);
		pointsText = findViewById(R.id.pointsText);
		rewardButton = findViewById(R.id.showRewardAd);

		long points = 0L;
		if (prefs.contains("User_Points"))
			points = prefs.getLong("User_Points", 0);
		else
			prefs.edit().putLong("User_Points", 0L).apply();
		pointsText.setText(Long.toString(points));

		loadRewardedAd();

	}

	public final void loadRewardedAd() {
		// Disabled until b() reports the new ad loaded. a() ignores the error, so after a failed
		// load or a RemoteException the button stays disabled.
		rewardButton.setEnabled(false);
		rewardedAd = new c.b.b.a.a.c0.a_2(Points.this, getString(R.string.Reward_Ad_ID));
		c_2 loadCallback = new c_2() {
			@Override
			public void a(k errorCode) {

			}

			@Override
			public void b() {
				rewardButton.setEnabled(true);
			}
		};
		c.b.b.a.a.c0.a_2 currentAd = rewardedAd;
		AdRequest adRequest = new AdRequest.Builder().build();
		xh adImpl = currentAd.a;
		rk2 requestParcel = adRequest.a;
		try {
			adImpl.a.S3(th2.a(adImpl.b, requestParcel), new ei(loadCallback));
		} catch (RemoteException ex) {
			c.b.b.a.b.j.j.a3("#007 Could not call remote method.", ex);
		}
	}

	public static void awardPoints(Points p) {
		Random r = new Random();
		// nextInt(6) gives 0 to 5, so each award is 5 to 10. For example, 40 stored plus a draw of
		// 3 gives 48, which is saved and shown.
		int points = r.nextInt(6) + 5; // Points between 5 and 10
		long userPoints = 0L;
		// onCreate writes the key when it is absent, so the sum branch is the one taken on this
		// screen.
		if (p.prefs.contains("User_Points"))
			userPoints = p.prefs.getLong("User_Points", 0) + points;
		p.prefs.edit().putLong("User_Points", userPoints).apply();
		p.pointsText.setText(Long.toString(userPoints));
	}

	public static void reloadRewardedAd(Points p) {
		p.loadRewardedAd();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Toolbar back button
		if (item.getItemId() == android.R.id.home) {
			// The up arrow acts like Back, and the item still reaches super, whose result is
			// returned.
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}
