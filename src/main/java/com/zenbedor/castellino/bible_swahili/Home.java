/*
 * Splash screen that applies the stored "appTheme" preference, starts the ads setup once under a
 * lock, plays intro animations, and runs HomeRefreshTask on a Timer every 500 ms. The activity
 * passes itself to HomeAdListener, HomeFadeRunnable and HomeRefreshTask, and its fields are
 * public. GoToReader leaves the screen: it cancels the timer, swaps the Read button for the
 * progress bar, opens Menu and finishes.
 */
package com.zenbedor.castellino.bible_swahili;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import c.b.b.a.a.o;
import c.b.b.a.e.a.al2;
import c.b.b.a.e.a.fn;
import c.b.b.a.e.a.i;
import c.b.b.a.e.a.mi2;
import c.b.b.a.e.a.pa;
import c.b.b.a.e.a.pj2;
import c.b.b.a.e.a.s;
import c.b.b.a.e.a.ua;
import c.b.b.a.e.a.vl2;
import c.b.b.a.e.a.xk2;
import c.b.b.a.e.a.yk2;
import c.b.b.a.e.a.zk2;
import app.bible.ui.HomeAdListener;
import app.bible.ui.HomeFadeRunnable;
import app.bible.ui.HomeRefreshTask;

import java.util.Timer;

public class Home extends AppCompatActivity {
	
	public float progress = 0;
	public Button readButton;
	public ProgressBar progressBar;
	public Timer timer;
	public Handler handler;
	public Runnable runnable;

	/**
	 * Cancelling the timer first stops HomeRefreshTask. Hiding the button stops a second tap from
	 * opening Menu twice. finish() takes the splash off the back stack, so Back from Menu does not
	 * return here.
	 */
	public void GoToReader(View view) {
		timer.cancel();
		progressBar.setVisibility(View.VISIBLE);
		readButton.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(this, Menu.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle bundle) {

		// The preference is read twice: once before super.onCreate to choose the theme, and once
		// after setContentView to tint the root layout. Only the exact value "dark" changes either
		// one.
		SharedPreferences sharedPreferences =
						getSharedPreferences("Bible", Context.MODE_PRIVATE);
		if (sharedPreferences.contains("appTheme")) {
			String appTheme = sharedPreferences.getString("appTheme", "null");
			if (appTheme != null && appTheme.equals("dark"))
				setTheme(R.style.SplashThemeDark);
		}

		// setTheme must run before this call and setContentView, or the layout is inflated with
		// the default theme.
		super.onCreate(bundle);
		
		try {
			// getSupportActionBar() returns null when the theme has no action bar, and the catch
			// logs that instead of crashing.
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(R.layout.activity_home);

		final RelativeLayout shell = findViewById(R.id.activity_home);
		if (sharedPreferences.contains("appTheme")) {
			String appTheme = sharedPreferences.getString("appTheme", "null");
			if (appTheme != null && appTheme.equals("dark"))
				shell.setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
		}

		readButton = findViewById(R.id.readButton);
		progressBar = findViewById(R.id.progressBar);

		// Initialize Google Ads SDK
		HomeAdListener adListener = new HomeAdListener(this);
		yk2 settingManager = yk2.c();
		// The lock and the c_4 flag let this block run once per settingManager. c_4 is set before
		// the remote calls that follow, so if one of them throws a RemoteException, the error is
		// only logged and the block is not retried.
		synchronized (settingManager.a) {
			if (!settingManager.c_4) {
				try {
					if (pa.b == null) {
						pa.b = new pa();
					}
					pa.b.b(this, null);
					settingManager.b(this);
					settingManager.c_4 = true;
					settingManager.b.T1(settingManager.new a_2(adListener, null));
					settingManager.b.d2(new ua());
					settingManager.b.G0();
					pj2 manager = settingManager.b;
					xk2 initTask = new xk2(settingManager, this);
					manager.s7(null, new c.b.b.a.c.b_2<>(initTask));
					// The configuration is sent only when e.a or e.b differs from -1. A failure is
					// logged, and setup continues.
					if (settingManager.e.a != -1 || settingManager.e.b != -1) {
						o requestConfiguration = settingManager.e;
						try {
							settingManager.b.Z6(new vl2(requestConfiguration));
						} catch (RemoteException ex) {
							c.b.b.a.b.j.j.R2("Unable to set request configuration parcel.", ex);
						}
					}
					s.a(this);
					i<Boolean> initFlag = s.v2;
					if (!mi2.j.f.a(initFlag).booleanValue() && !settingManager.a().endsWith("0")) {
						c.b.b.a.b.j.j.n3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						settingManager.f = new zk2(settingManager);
						fn.b.post(new al2(settingManager, adListener));
					}
				} catch (RemoteException ex) {
					c.b.b.a.b.j.j.V2("MobileAdsSettingManager initialization failed", ex);
				}
			}
		}

		handler = new Handler();

		runnable = new HomeFadeRunnable(this);

		timer = new Timer();
		// The first run comes after 500 ms, then every 500 ms on the Timer's own thread, until
		// cancel() in GoToReader or onDestroy.
		timer.schedule(new HomeRefreshTask(this), 500, 500);

		// ========== ANIMATION SECTION ========== //

		final ImageView iconHome = findViewById(R.id.iconHome);
		final TextView titleText = findViewById(R.id.titleText);
		final TextView subTitleText = findViewById(R.id.subTitleText);

		// (View, Property of View, Float points array)

		// animate iconHome
		ObjectAnimator animIconHomeSlideUp = ObjectAnimator.ofFloat(iconHome, "translationY", 300, 0).setDuration(1200);
		animIconHomeSlideUp.setInterpolator(new AnticipateOvershootInterpolator());
		animIconHomeSlideUp.start();
		// The pulse shares the slide's 1200 ms, so the icon peaks at 1.2x near 600 ms and is back
		// to full size when it settles at translationY 0, having started 300 px lower.
		ObjectAnimator.ofFloat(iconHome, "scaleX", 1, 1.2f, 1).setDuration(1200).start();
		ObjectAnimator.ofFloat(iconHome, "scaleY", 1, 1.2f, 1).setDuration(1200).start();

		// animate titleText
		ObjectAnimator animTitleTextSlideLeft = ObjectAnimator.ofFloat(titleText, "translationX", 2000, 0).setDuration(1000);
		// The title waits 1000 ms, then slides in from 2000 px to the right while fading in, and
		// both finish at 2000 ms.
		animTitleTextSlideLeft.setStartDelay(1000);
		animTitleTextSlideLeft.setInterpolator(new LinearOutSlowInInterpolator());
		animTitleTextSlideLeft.start();
		ObjectAnimator animTitleTextFadeIn = ObjectAnimator.ofFloat(titleText, "alpha", 0, 1).setDuration(1000);
		animTitleTextFadeIn.setStartDelay(1000);
		animTitleTextFadeIn.start();

		// animate subTitleText
		ObjectAnimator animSubTitleTextSlideLeft = ObjectAnimator.ofFloat(subTitleText, "translationX", 5000, 0).setDuration(1000);
		// The subtitle has the same timing from 5000 px, so it moves 2.5 times as far and lands
		// together with the title.
		animSubTitleTextSlideLeft.setStartDelay(1000);
		animSubTitleTextSlideLeft.setInterpolator(new LinearOutSlowInInterpolator());
		animSubTitleTextSlideLeft.start();
		ObjectAnimator animSubTitleTextFadeIn = ObjectAnimator.ofFloat(subTitleText, "alpha", 0, 1).setDuration(1000);
		animSubTitleTextFadeIn.setStartDelay(1000);
		animSubTitleTextFadeIn.start();

	}

	/**
	 * The timer stops with the screen, so Back or a rotation before the Read button shows
	 * leaves no timer running.
	 */
	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

}
