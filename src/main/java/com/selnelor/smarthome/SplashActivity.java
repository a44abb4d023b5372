/*
 * Shows an animated splash and, two seconds later, opens WorkerActivity on the screen that suits
 * the app's state, then finishes. On the first run it creates the database through DataBaseHelper,
 * records hasRun in preferences and opens the settings screen. On later runs it opens the home
 * screen if any HomePosition is stored, and the settings screen otherwise. The delayed step is
 * posted to a main-thread Handler kept in a field so onDestroy can remove it.
 */
package com.selnelor.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.db.DataBaseHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class SplashActivity extends Activity {

	private AnimationDrawable animationDrawable;
	private Handler h = new Handler();
	private Runnable r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		ImageView imageView = (ImageView) this.findViewById(R.id.imageView1);
		imageView.setBackgroundResource(R.drawable.splash_animation);
		animationDrawable = (AnimationDrawable) imageView.getBackground();
		// Starting is posted so it runs once the view is attached; started directly in onCreate
		// the animation may stay on its first frame.
		imageView.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});

		r = new Runnable() {
			public void run() {

				SharedPreferences smartPreferences = getSharedPreferences(
						"smartPreferences", 0);

				Boolean hasRun = smartPreferences.getBoolean("hasRun", false);

				if (!hasRun) {// have not run yet

					new DataBaseHelper(SplashActivity.this);// create database

					SharedPreferences.Editor editor = smartPreferences.edit();
					editor.putBoolean("hasRun", true);
					// commit writes the flag synchronously, so it is stored before this activity
					// finishes and the next launch takes the other branch.
					editor.commit();

					Intent intent = new Intent(SplashActivity.this,
							WorkerActivity.class);
					intent.putExtra("frag", CommonVar.SETTING_FRAG);
					startActivity(intent);
					finish();

				} else {

					HomePositionDBHelper homePositionDBHelper = new HomePositionDBHelper(
							SplashActivity.this);

					ArrayList<HomePosition> arr = homePositionDBHelper
							.getAllHomePosition();
					// An empty list means no places are set up yet, so the settings screen is
					// shown instead of home.
					if (arr.size() > 0) {
						Intent intent = new Intent(SplashActivity.this,
								WorkerActivity.class);
						intent.putExtra("frag", CommonVar.HOME_FRAG);
						startActivity(intent);
					} else {

						Intent intent = new Intent(SplashActivity.this,
								WorkerActivity.class);
						intent.putExtra("frag", CommonVar.SETTING_FRAG);
						startActivity(intent);
					}
					finish();

				}

			}
		};
		h.postDelayed(r, 2000);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the splash, with Back, cancels the pending first screen.
		h.removeCallbacks(r);
	}

}
