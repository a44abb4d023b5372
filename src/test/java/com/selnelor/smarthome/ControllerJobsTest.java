/*
 * Runs the screens that send commands against the controller loaded with the demo home, checking
 * the exact command strings it receives, what the screens show from its replies, and the frequent
 * counts the app stores. Commands are counted from the start of each test, so a screen that
 * queries state first shifts the number of a later command, as on the Living Room where two
 * queries come before any tap.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.smarthome.adapter.LayoutGridAdapter;
import com.selnelor.smarthome.business.Scenario;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.ScenarioDBHelper;
import com.selnelor.smarthome.db.ScenarioDetailsDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import controller.ControllerStandIn;

/** The screens that drive the controller, over the demo home and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ControllerJobsTest {

	private ControllerStandIn controller;

	@Before
	public void setUp() throws Exception {
		// loadDemo fills the database from the same demo files the controller is then started
		// with, so both sides describe one home.
		loadDemo();
		controller = startController();
	}

	@After
	public void tearDown() throws Exception {
		controller.stop();
	}

	static int background(View view) {
		// Returns the resource id the view's background drawable was made from, for comparing
		// against R.drawable values.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The Living Room: relays 41 and 42, dimmer 5, IR device 3, switch 7 and RGB switch 8. */
	private GridView livingRoom(WorkerActivity[] screen) {
		// The array hands the activity back to the caller, since the method returns the grid.
		screen[0] = worker(2, "parent", 3);
		// Waiting for the two state queries the screen sends on opening means later commands start
		// at number 3.
		awaitCommand(controller, 2);
		GridView grid = (GridView) screen[0].findViewById(R.id.mainGridview);
		idle();
		return grid;
	}

	@Test
	public void placesShowStatesAndARelayTapTogglesIt() {
		controller.setRelayState(41, true);
		controller.setDimmerLevel(5, 50);
		WorkerActivity[] screen = new WorkerActivity[1];
		GridView grid = livingRoom(screen);
		assertEquals("q rel 041,042", controller.commands().get(0));
		assertEquals("q dim 005", controller.commands().get(1));
		// Dimmer 5 at 50 shows dim6 once the reply is applied, so the test waits instead of
		// reading at once.
		waitUntil(() -> background(grid.getChildAt(2).findViewById(R.id.imageView1)) == R.drawable.dim6);
		assertEquals(R.drawable.lumbon, background(grid.getChildAt(0).findViewById(R.id.imageView1)));
		assertEquals(R.drawable.spot, background(grid.getChildAt(1).findViewById(R.id.imageView1)));

		tapItem(grid, 0);
		// Relay 41 was on, so the tap sends it 000 and the controller records it as off.
		assertEquals("c rel 041 000", awaitCommand(controller, 3));
		waitUntil(() -> background(grid.getChildAt(0).findViewById(R.id.imageView1)) == R.drawable.lumboff);
		assertFalse(controller.relayState(41));
		// After one tap the stored frequent count is 1.
		assertEquals(1, new RelayDBHelper(context()).getRelayWithId(41).get(0).getFrequent());
	}

	@Test
	public void placeTapsOpenDimmerIRAndRGBScreensAndSendSwitchPresses() {
		WorkerActivity[] screen = new WorkerActivity[1];
		GridView grid = livingRoom(screen);
		String[] titles = new String[6];
		for (int i = 0; i < 6; i++)
			titles[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.labeltext)).getText().toString();
		assertEquals("[Living Lamp, Living Spot, Living Dimmer,  IR Devices , Living Toggle, RGB 1]",
				java.util.Arrays.toString(titles));

		tapItem(grid, 2);
		// Each tapped cell must start its screen before the next tap, since nextStarted takes
		// intents in order.
		Intent dimmer = nextStarted(screen[0]);
		assertEquals(DimmerActivity.class.getName(), dimmer.getComponent().getClassName());
		assertEquals(5, dimmer.getIntExtra("id", -1));
		tapItem(grid, 3);
		Intent ir = nextStarted(screen[0]);
		// The IR cell opens screen 5 with the IR device id, 3, not the cell position.
		assertEquals(5, ir.getIntExtra("frag", -1));
		assertEquals(3, ir.getIntExtra("id", -1));
		tapItem(grid, 4);
		// A switch tap is sent at once rather than opening a screen; it is command 3 after the two
		// queries.
		assertEquals("c swt 007", awaitCommand(controller, 3));
		tapItem(grid, 5);
		Intent rgb = nextStarted(screen[0]);
		// RGB switch 8 opens screen 12 with rgbId 1 rather than its own id.
		assertEquals(12, rgb.getIntExtra("frag", -1));
		assertEquals(1, rgb.getIntExtra("rgbId", -1));

		assertEquals(1, new DimmerDBHelper(context()).getDimmersWithId(5).get(0).getFrequent());
		assertEquals(1, new SwitchDBHelper(context()).getSwitchWithId(7).get(0).getFrequent());
		assertEquals(1, new SwitchDBHelper(context()).getSwitchWithId(8).get(0).getFrequent());
	}

	@Test
	public void dimmerScreenShowsTheLevelAndSendsSteps() {
		controller.setDimmerLevel(5, 40);
		DimmerActivity dimmer = start(DimmerActivity.class,
				new Intent(context(), DimmerActivity.class).putExtra("id", 5));
		SeekBar seekBar = (SeekBar) dimmer.findViewById(R.id.dimSeekbar);
		waitUntil(() -> seekBar.getProgress() == 40);
		assertEquals("40 % ", ((TextView) dimmer.findViewById(R.id.seekValueTextView)).getText().toString());
		assertEquals(R.drawable.light5, background(dimmer.findViewById(R.id.dimmerImageView)));

		dimmer.findViewById(R.id.dimmerupimageView).performClick();
		// From 40 the up button sends 045 and down brings it back to 040, steps of 5 written as
		// three digits.
		assertEquals("c dim 005 045", awaitCommand(controller, 2));
		dimmer.findViewById(R.id.dimmerDownimageView).performClick();
		assertEquals("c dim 005 040", awaitCommand(controller, 3));
		seekBar.setProgress(70);
		// onStopTrackingTouch is called directly, as a finished drag would call it.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals("c dim 005 070", awaitCommand(controller, 4));
		assertEquals(70, controller.dimmerLevel(5));
	}

	@Test
	public void dimmerFragmentShowsTheLevelAndSendsIt() {
		controller.setDimmerLevel(5, 30);
		WorkerActivity screen = worker(4, "id", 5);
		SeekBar seekBar = (SeekBar) screen.findViewById(R.id.dimSeekbar);
		waitUntil(() -> seekBar.getProgress() == 30);
		assertEquals("30 % ", ((TextView) screen.findViewById(R.id.seekValueTextView)).getText().toString());
		screen.findViewById(R.id.dimmerupimageView).performClick();
		// Waits on the controller's level, then checks the command as the fragment sends it, level
		// 35 without leading zeros.
		waitUntil(() -> controller.dimmerLevel(5) == 35);
		assertTrue(controller.commands().contains("c dim 005 35"));
	}

	private static Button keyButton(GridView grid, String name) {
		// Only laid-out children are searched, so a key outside the visible grid is reported
		// missing.
		for (int i = 0; i < grid.getChildCount(); i++) {
			Button button = (Button) grid.getChildAt(i).findViewById(R.id.ir_key_item);
			if (button.getText().toString().equals(name))
				return button;
		}
		throw new AssertionError("no key " + name);
	}

	@Test
	public void irKeyScreenSendsThePressedKey() {
		WorkerActivity screen = worker(6, "id", 3, "devType", 2);
		GridView grid = (GridView) screen.findViewById(R.id.mainGridview);
		// devType picks which keys of IR device 3 are shown: three for type 2 here, two for type 1
		// below.
		assertEquals(3, grid.getCount());
		keyButton(grid, "Vol +").performClick();
		assertEquals("c irk 003 012", awaitCommand(controller, 1));
	}

	@Test
	public void irKeyActivitySendsThePressedKeyForItsDevice() {
		IRKeyActivity keys = start(IRKeyActivity.class, new Intent(context(), IRKeyActivity.class)
				.putExtra("id", 3).putExtra("devType", 1).putExtra("position", 0));
		GridView grid = (GridView) keys.findViewById(R.id.mainGridview);
		assertEquals(2, grid.getCount());
		keyButton(grid, "Off").performClick();
		assertEquals("c irk 003 022", awaitCommand(controller, 1));
	}

	@Test
	public void rgbButtonsSendTheirCommandsAndSelectOpensTheColourScreen() {
		WorkerActivity screen = worker(12, "rgbId", 1);
		int[] buttons = { R.id.startbtn, R.id.Stopbtn, R.id.pausebtn, R.id.resumebtn, R.id.Fixedbtn };
		String[] modes = { "str", "stp", "pus", "res", "fix" };
		// Buttons and mode codes are paired by index; each press must be the next command, i + 1.
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			assertEquals("c rgb 001 " + modes[i], awaitCommand(controller, i + 1));
		}
		// The controller keeps the last mode sent, fix.
		assertEquals("fix", controller.rgbMode(1));
		screen.findViewById(R.id.selectbtn).performClick();
		Intent colour = nextStarted(screen);
		assertEquals(ColorActivity.class.getName(), colour.getComponent().getClassName());
		assertEquals(1, colour.getIntExtra("id", -1));
	}

	@Test
	public void colourScreenSendsThePickedColour() {
		ColorActivity colour = start(ColorActivity.class, new Intent(context(), ColorActivity.class).putExtra("id", 1));
		((SeekBar) colour.findViewById(R.id.redSeekBar)).setProgress(255);
		((SeekBar) colour.findViewById(R.id.blueSeekBar)).setProgress(128);
		colour.findViewById(R.id.sendButton).performClick();
		// Green is never moved, so it goes as 000 between red 255 and blue 128.
		assertEquals("c rgb 001 clr 255,000,128", awaitCommand(controller, 1));
	}

	@Test
	public void scenarioTapRunsItAndLongTapOpensItsDetails() {
		Scenario user = new Scenario();
		user.setId(3);
		user.setName("Reading");
		user.setType(1);
		// Adds a type 1 scenario with id 3 after the demo's two, so it is row 2.
		new ScenarioDBHelper(context()).insertScenarioData(user);
		int[][] steps = { { 1, 41, 1 }, { 3, 5, 50 } };
		for (int[] step : steps) {
			ScenarioDetails details = new ScenarioDetails();
			details.setScId(3);
			details.setItemType(step[0]);
			details.setItemId(step[1]);
			details.setItemValue(step[2]);
			new ScenarioDetailsDBHelper(context()).insertScenarioDetailsData(details);
		}
		WorkerActivity screen = worker(7);
		ListView list = (ListView) screen.findViewById(R.id.scenListview);
		assertEquals("Evening", ((TextView) list.getChildAt(0)).getText().toString());
		tapItem(list, 0);
		assertEquals("c scn 001", awaitCommand(controller, 1));
		tapItem(list, 2);
		// Each step is packed as item type, three-digit id and three-digit value: relay 41 to 1
		// gives 1041001, dimmer 5 to 50 gives 3005050.
		assertEquals("c usc 1041001,3005050", awaitCommand(controller, 2));

		// The listener is called directly on row 1, whose scenario id, 2, goes to screen 8.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		Intent details = nextStarted(screen);
		assertEquals(8, details.getIntExtra("frag", -1));
		assertEquals(2, details.getIntExtra("id", -1));
	}
}
