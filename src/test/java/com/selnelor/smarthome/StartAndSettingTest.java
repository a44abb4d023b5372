/*
 * Covers SplashActivity's first and later runs and the setting screen (frag 0). The splash keeps
 * "hasRun" and "demo" flags in the "smartPreferences" preferences and creates smarthome.db. Its
 * choice of next screen depends on whether places are stored. On the setting screen, the demo
 * button loads the demo home and opens home, and the help button shows a dialog. The splashOpens
 * helpers advance the looper two seconds and require the splash to be finishing. They also require
 * that a WorkerActivity was started, and return that intent for its "frag" extra.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.ScenarioDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.db.SystemDataDBHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, demo and help. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSettingTest {

	private Intent splashOpens() {
		// Builds a new SplashActivity, so each call replays the start with the preferences and
		// database as they are at that moment.
		return splashOpens(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	private Intent splashOpens(SplashActivity splash) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(WorkerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void firstRunAnimatesCreatesTheDatabaseAndOpensConnectionSetting() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Pending main-looper work runs before the splash image's animation is checked.
		idle();
		ImageView image = (ImageView) splash.findViewById(R.id.imageView1);
		assertTrue(((AnimationDrawable) image.getBackground()).isRunning());
		// On a first run the splash opens the connection setting screen, frag 0.
		assertEquals(0, splashOpens(splash).getIntExtra("frag", -1));
		// The first run records "hasRun" and creates the database file.
		assertTrue(context().getSharedPreferences("smartPreferences", 0).getBoolean("hasRun", false));
		assertTrue(context().getDatabasePath("smarthome.db").exists());
		WorkerActivity setting = worker(0);
		// The expected title includes its trailing space.
		assertEquals("Connection Setting ", setting.getSupportActionBar().getTitle());
	}

	@Test
	public void laterRunOpensHomeOnlyWhenPlacesAreStored() {
		SharedPreferences preferences = context().getSharedPreferences("smartPreferences", 0);
		// commit() writes synchronously, so the flag is already stored when the splash reads it.
		preferences.edit().putBoolean("hasRun", true).commit();
		// Even with "hasRun" set, an empty database still leads to the setting screen. Only after
		// loadDemo does the splash open home, frag 1.
		assertEquals(0, splashOpens().getIntExtra("frag", -1));
		loadDemo();
		assertEquals(1, splashOpens().getIntExtra("frag", -1));
	}

	@Test
	public void demoLoadsTheDemoHomeAndOpensHome() {
		WorkerActivity setting = worker(0);
		setting.findViewById(R.id.demoButton).performClick();
		Intent home = nextStarted(setting);
		assertEquals(1, home.getIntExtra("frag", -1));
		// The demo holds five places, three relays across places 3 and 5, and one dimmer, one
		// switch and one RGB switch in place 3. It also holds two scenarios, five keys for IR
		// device 3, and a dimmer step of 5.
		assertEquals(5, new HomePositionDBHelper(setting).getAllHomePosition().size());
		assertEquals(3, new RelayDBHelper(setting).getRelayWithHP(3).size() + new RelayDBHelper(setting).getRelayWithHP(5).size());
		assertEquals(1, new DimmerDBHelper(setting).getDimmersWithHP(3).size());
		assertEquals(1, new SwitchDBHelper(setting).getSwitchWithHP(3).size());
		assertEquals(1, new SwitchDBHelper(setting).getRGBSwitchesWithHP(3).size());
		assertEquals(2, new ScenarioDBHelper(setting).getAllScenario().size());
		assertEquals(5, new IRKeyDBHelper(setting).getIRKeyWithIrDev(3).size());
		assertEquals(5, new SystemDataDBHelper(setting).getAllSystemData().get(0).getDimmerStep());
		// Loading the demo also sets the "demo" preference.
		assertTrue(context().getSharedPreferences("smartPreferences", 0).getBoolean("demo", false));
	}

	@Test
	public void helpShowsTheHelpText() {
		WorkerActivity setting = worker(0);
		setting.findViewById(R.id.helpButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(setting.getString(R.string.helptext),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Showing help must leave the setting screen open.
		assertFalse(setting.isFinishing());
	}
}
