/*
 * Gathers the steps the Robolectric tests share: starting activities and laying them out, driving
 * the main looper while background tasks run on real threads, and reading what an activity started
 * next. The helpers chain: loadDemo waits through nextStarted, which waits through waitUntil,
 * which keeps idling the looper so work posted back to the main thread gets run.
 */
package com.selnelor.smarthome;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.selnelor.smarthome.connection.tasks.ReadDBFileconnectTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import controller.ControllerStandIn;

/** Shared steps of the tests: starting screens, waiting for the app's tasks, the demo home. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		// Runs everything already queued on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks and the main looper run until the condition holds (20 s at most). */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		// Idling first lets queued work run before the first check, so a condition already met
		// returns at once.
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// The clock moves on too, so animations such as the drawer's settle.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start and resume, and visible attaches the window, so lists and grids
		// lay out children that tests can read and tap.
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle();
		return activity;
	}

	/** WorkerActivity showing screen frag; extras are name, value pairs of ints. */
	static WorkerActivity worker(int frag, Object... extras) {
		Intent intent = new Intent(context(), WorkerActivity.class).putExtra("frag", frag);
		// Pairs are read two at a time, so names must be Strings and values Integers; an odd count
		// runs past the array.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
		return start(WorkerActivity.class, intent);
	}

	/** Waits for the activity to start another one and returns its intent. */
	static Intent nextStarted(Activity activity) {
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent off the queue, so a later nextStarted waits for
		// a newer start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** Loads the demo home as the Demo button does. */
	static void loadDemo() {
		// A bare Activity is enough as the task's host; the demo counts as loaded once it starts
		// its next screen.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ReadDBFileconnectTask(activity).execute();
		nextStarted(activity);
	}

	/** Starts the controller stand-in with the demo files and points the app's settings at it. */
	static ControllerStandIn startController() throws Exception {
		ControllerStandIn controller = new ControllerStandIn(asset("db/DemoVillaFunctions.hex"),
				asset("db/DemoVilla.hex"));
		// Port 0 lets the controller take a free port, which is then written into the app's
		// settings.
		int port = controller.start(0);
		context().getSharedPreferences("smartPreferences", 0).edit()
				.putString("serverIp", "127.0.0.1").putInt("port", port).commit();
		return controller;
	}

	static byte[] asset(String name) throws Exception {
		return context().getAssets().open(name).readAllBytes();
	}

	/** Waits until the controller has received count commands, and returns the last. */
	static String awaitCommand(ControllerStandIn controller, int count) {
		waitUntil(() -> controller.commands().size() >= count);
		// count is one-based: count 1 returns the first command.
		return controller.commands().get(count - 1);
	}

	/** Taps row or cell position of a laid-out list or grid. */
	static void tapItem(AbsListView list, int position) {
		// Child indices count from the first visible row, so the tapped position must be on
		// screen.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		idle();
	}
}
