/*
 * Loads the demo data and starts a ControllerStandIn before each test, then opens WorkerActivity
 * screens by their "frag" extra: IR device 5, scenario details 8, favorites 10, add favorites 9
 * and most use 11. For each screen it checks rows, drawable ids read through
 * ControllerJobsTest.background, the commands the controller received and the database changes
 * taps cause. It also checks that the most-used queries keep the top fifteen. Four adapters are
 * rendered directly, with row views reused across positions to show that per-row state is kept
 * outside the views.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static com.selnelor.smarthome.ControllerJobsTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.smarthome.adapter.HorizontalItemAdapter;
import com.selnelor.smarthome.adapter.ItemCoverFlowAdapter;
import com.selnelor.smarthome.adapter.LayoutListAdapter;
import com.selnelor.smarthome.adapter.TouchListAdapter;
import com.selnelor.smarthome.business.Device;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.db.DataBaseHelper;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import controller.ControllerStandIn;

/** IR device, scenario details, favorites, add favorites, most use, and the adapters no screen uses. */
@RunWith(RobolectricTestRunner.class)
public class StoredHomeScreensTest {

	private ControllerStandIn controller;

	@Before
	public void setUp() throws Exception {
		loadDemo();
		controller = startController();
	}

	@After
	public void tearDown() throws Exception {
		controller.stop();
	}

	/**
	 * Reads a row's TextView as a String, so it compares equal to literals.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void irDeviceShowsOneCellPerTypeAndOpensItsKeys() {
		// IR device 3 shows one cell per device type: Air Condition and TV.
		WorkerActivity screen = worker(5, "id", 3);
		GridView grid = (GridView) screen.findViewById(R.id.mainGridview);
		assertEquals(2, grid.getCount());
		assertEquals("Air Condition", text(grid.getChildAt(0), R.id.labeltext));
		assertEquals("TV", text(grid.getChildAt(1), R.id.labeltext));
		tapItem(grid, 1);
		Intent keys = nextStarted(screen);
		// Tapping TV opens the key screen, frag 6, for device 3 and device type 2.
		assertEquals(6, keys.getIntExtra("frag", -1));
		assertEquals(3, keys.getIntExtra("id", -1));
		assertEquals(2, keys.getIntExtra("devType", -1));
		assertEquals(1, new IRKeyDBHelper(context()).getIRKeyWithIrDevAndIRKey(3, 12).get(0).getFrequent());
	}

	@Test
	public void scenarioDetailsShowEachStepWithItsDeviceAndPlace() {
		// Scenario 1 lists its four steps in stored order. Every step's device is in Living Room,
		// and each row shows its device's icon.
		WorkerActivity screen = worker(8, "id", 1);
		ListView list = (ListView) screen.findViewById(R.id.scenListview);
		assertEquals(4, list.getCount());
		String[] titles = { "Living Lamp", "Living Dimmer", "TV", "Living Toggle" };
		int[] icons = { R.drawable.lumbon, R.drawable.dim6, R.drawable.tvs, R.drawable.toggle };
		for (int i = 0; i < 4; i++) {
			View row = list.getChildAt(i);
			assertEquals(titles[i], text(row, R.id.title));
			assertEquals("Living Room", text(row, R.id.subtitle));
			assertEquals(icons[i], background(row.findViewById(R.id.list_image)));
		}
		assertEquals("Vol +", text(list.getChildAt(2), R.id.valueTextview));

		// The lamp's row, which hides the value column, reused for the TV key step.
		View reused = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.valueTextview).getVisibility());
		assertEquals("Vol +", text(reused, R.id.valueTextview));
	}

	/**
	 * Marks relay 41, dimmer 5, the key 12 of IR device 3 and switch 7 as favorites, which the two
	 * favorites tests rely on.
	 */
	private static void markFavorites() {
		new RelayDBHelper(context()).updateFavoriate(41, true);
		new DimmerDBHelper(context()).updateFavoriate(5, true);
		new IRKeyDBHelper(context()).updateFavoriate(new IRKeyDBHelper(context()).getIRKeyWithIrDevAndIRKey(3, 12).get(0), true);
		new SwitchDBHelper(context()).updateFavoriate(7, true);
	}

	@Test
	public void favoritesListStatesActAndUnmark() {
		markFavorites();
		// A level of 100 must show as the dim10 icon once the reply arrives.
		controller.setDimmerLevel(5, 100);
		WorkerActivity screen = worker(10);
		ListView list = (ListView) screen.findViewById(R.id.favlistView);
		// Opening the list sends one relay query and one dimmer query, and nothing else before
		// they are checked.
		awaitCommand(controller, 2);
		assertEquals("[q rel 041, q dim 005]", controller.commands().toString());
		// Replies are applied asynchronously, so the icon is polled rather than read at once.
		waitUntil(() -> background(list.getChildAt(1).findViewById(R.id.imageView1)) == R.drawable.dim10);
		assertEquals(4, list.getCount());
		assertEquals("Living Room", text(list.getChildAt(0), R.id.hometextview));
		assertEquals("TV", text(list.getChildAt(2), R.id.labeltext));

		// Relay 41 is off, so tapping its row sends an "on" command with value 001, and the icon
		// turns to lumbon.
		tapItem(list, 0);
		assertEquals("c rel 041 001", awaitCommand(controller, 3));
		waitUntil(() -> background(list.getChildAt(0).findViewById(R.id.imageView1)) == R.drawable.lumbon);
		tapItem(list, 2);
		Intent keys = nextStarted(screen);
		assertEquals(6, keys.getIntExtra("frag", -1));
		assertEquals(2, keys.getIntExtra("devType", -1));
		// Tapping the switch row sends "c swt 007", with no value field.
		tapItem(list, 3);
		assertEquals("c swt 007", awaitCommand(controller, 4));

		// imageView2 unmarks the favorite: the list drops to three rows, and no favorite switch is
		// left in the database.
		list.getChildAt(3).findViewById(R.id.imageView2).performClick();
		idle();
		assertEquals(3, list.getCount());
		assertTrue(new SwitchDBHelper(context()).getFavSwitch().isEmpty());

		shadowOf(screen).clickMenuItem(R.id.action_add_fav);
		// The add-favorites menu item opens frag 9.
		assertEquals(9, nextStarted(screen).getIntExtra("frag", -1));
	}

	@Test
	public void addFavoritesListsPlacesWithDevicesAndTicksMarkThem() {
		WorkerActivity screen = worker(9);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
		// Only the two places holding devices appear as groups, out of the demo's five places.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Living Room", text(list.getChildAt(0), R.id.itemtextView));
		assertEquals("Garden", text(list.getChildAt(1), R.id.itemtextView));
		list.expandGroup(0);
		idle();
		assertEquals(6, list.getExpandableListAdapter().getChildrenCount(0));
		// Once group 0 is expanded, child view 1 is its first child row, since view 0 is the group
		// header.
		View lamp = list.getChildAt(1);
		assertEquals("Living Lamp", text(lamp, R.id.itemtextView));
		CheckBox box = (CheckBox) lamp.findViewById(R.id.checkBoxitem);
		// Each tick writes the favorite flag straight to the database, so two clicks set it and
		// then clear it.
		box.performClick();
		assertTrue(new RelayDBHelper(context()).getRelayWithId(41).get(0).isFavoriat());
		box.performClick();
		assertFalse(new RelayDBHelper(context()).getRelayWithId(41).get(0).isFavoriat());
	}

	private static void use(int relayId, int times) {
		Relay relay = new RelayDBHelper(context()).getRelayWithId(relayId).get(0);
		// The relay is stored at one below times before updatefrequent is called. With the order
		// this test expects, relay 42 ends at 3 uses and relay 41 at 1.
		relay.setFrequent(times - 1);
		new RelayDBHelper(context()).updatefrequent(relay);
	}

	@Test
	public void mostUseListsUsedDevicesMostUsedFirstAndTogglesTheTappedRelay() {
		use(42, 3);
		use(41, 1);
		// Two calls, each on a fresh read, leave dimmer 5 between relays 42 and 41.
		new DimmerDBHelper(context()).updatefrequent(new DimmerDBHelper(context()).getDimmersWithId(5).get(0));
		new DimmerDBHelper(context()).updatefrequent(new DimmerDBHelper(context()).getDimmersWithId(5).get(0));
		WorkerActivity screen = worker(11);
		ListView list = (ListView) screen.findViewById(R.id.favlistView);
		awaitCommand(controller, 2);
		// The relay query lists ids most used first: 42 before 41.
		assertEquals("q rel 042,041", controller.commands().get(0));
		assertEquals(3, list.getCount());
		assertEquals("Living Spot", text(list.getChildAt(0), R.id.labeltext));
		assertEquals("Living Dimmer", text(list.getChildAt(1), R.id.labeltext));
		assertEquals("Living Lamp", text(list.getChildAt(2), R.id.labeltext));

		tapItem(list, 2);
		assertEquals("c rel 041 001", awaitCommand(controller, 3));
		waitUntil(() -> background(list.getChildAt(2).findViewById(R.id.imageView1)) == R.drawable.lumbon);
		assertTrue(controller.relayState(41));
		// Only the tapped relay changes; relay 42's row keeps its off icon.
		assertEquals(R.drawable.spot, background(list.getChildAt(0).findViewById(R.id.imageView1)));
	}

	@Test
	public void mostUsedListsKeepTheFifteenMostUsed() {
		SQLiteDatabase db = new DataBaseHelper(context()).open();
		// Each entry carries the table name, its opening parenthesis and its id column, giving for
		// example "INSERT INTO relays (id, frequent) VALUES (?, ?)".
		String[] tables = { "relays (id", "dimmers (id", "switches (id", "ir_devices (dev_id", "ir_key (dev_id",
				"home_positions (id" };
		for (String table : tables)
			for (int i = 1; i <= 16; i++)
				db.execSQL("INSERT INTO " + table + ", frequent) VALUES (?, ?)", new Object[] { 100 + i, i });
		db.close();
		List<List<? extends Device>> lists = Arrays.asList(new RelayDBHelper(context()).getMostRelay(),
				new DimmerDBHelper(context()).getMostDimmers(), new SwitchDBHelper(context()).getMostSwitch(),
				new IRDevDBHelper(context()).getMostIRDevice(), new IRKeyDBHelper(context()).getMostIRKey(),
				new HomePositionDBHelper(context()).getMostHomePosition());
		for (List<? extends Device> list : lists) {
			// Sixteen inserted rows are cut to fifteen, highest first. The counts run from 16 down
			// to 2, so the row with 1 is the one dropped.
			assertEquals(15, list.size());
			assertEquals(16, list.get(0).getFrequent());
			assertEquals(2, list.get(14).getFrequent());
		}
	}

	/**
	 * Place 3's dimmers, then its switches, then its relays. In the demo data this gives Living
	 * Dimmer, Living Toggle, Living Lamp and Living Spot.
	 */
	private static ArrayList<Object> demoDevices() {
		ArrayList<Object> devices = new ArrayList<>();
		devices.addAll(new DimmerDBHelper(context()).getDimmersWithHP(3));
		devices.addAll(new SwitchDBHelper(context()).getSwitchWithHP(3));
		devices.addAll(new RelayDBHelper(context()).getRelayWithHP(3));
		return devices;
	}

	private static String titleOf(BaseAdapter adapter, int position, int id) {
		// A null convertView and a fresh ListView parent make getView build a new row on each
		// call.
		ViewGroup parent = new ListView(context());
		return text(adapter.getView(position, null, parent), id);
	}

	@Test
	public void unjoinedAdaptersRenderTheirRows() {
		ArrayList<Object> places = demoDevices();
		// With the place at index 0, its row's subtitle reads "Room". Every device row reads the
		// place name "Living Room", and index 2 is the switch.
		places.add(0, new HomePositionDBHelper(context()).getHomePositionWithId(3).get(0));
		places.addAll(new IRDevDBHelper(context()).getIRDeviceWithHP(3));
		LayoutListAdapter layoutList = new LayoutListAdapter(context(), places);
		assertEquals("Room", text(layoutList.getView(0, null, new ListView(context())), R.id.subtitle));
		for (int i = 1; i < places.size(); i++)
			assertEquals("Living Room", titleOf(layoutList, i, R.id.subtitle));
		assertEquals("Living Toggle", titleOf(layoutList, 2, R.id.title));

		ArrayList<Object> devices = demoDevices();
		devices.add(new IRKeyDBHelper(context()).getIRKeyWithIrDevAndIRKey(3, 12).get(0));
		// One holder per position, matching that item's type. TouchListAdapter keeps each row's
		// state in its holder's value field.
		ArrayList<Object> holders = new ArrayList<>(Arrays.asList(new TouchListAdapter.ViewHolderDimmer(),
				new TouchListAdapter.ViewHolderSwitch(), new TouchListAdapter.ViewHolderRely(),
				new TouchListAdapter.ViewHolderRely(), new TouchListAdapter.ViewHolderIR()));
		TouchListAdapter touch = new TouchListAdapter(context(), devices, holders);
		String[] names = { "Living Dimmer", "Living Toggle", "Living Lamp", "Living Spot", "TV" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], titleOf(touch, i, R.id.deviceNameText));
		View lamp = touch.getView(2, null, new ListView(context()));
		lamp.findViewById(R.id.switchonoff).performClick();
		// Clicking the lamp's switch turns its icon on and sets holder 2's value to true.
		assertEquals(R.drawable.lumbon, background(lamp.findViewById(R.id.lightImage)));
		// The lamp's row reused for the spot, which is off, then back for the lamp.
		touch.getView(3, lamp, new ListView(context()));
		// The spot's holder is still false, so the reused row shows the spot's off icon. Rebinding
		// to position 2 brings the lamp's on icon back from holder 2.
		assertEquals(R.drawable.spot, background(lamp.findViewById(R.id.lightImage)));
		assertTrue(((TouchListAdapter.ViewHolderRely) holders.get(2)).value);
		assertFalse(((TouchListAdapter.ViewHolderRely) holders.get(3)).value);
		touch.getView(2, lamp, new ListView(context()));
		assertEquals(R.drawable.lumbon, background(lamp.findViewById(R.id.lightImage)));

		// A dimmer row reused for another dimmer keeps each one's level.
		ArrayList<Object> dimmers = new ArrayList<>(new DimmerDBHelper(context()).getDimmersWithId(5));
		// The same dimmer appears twice, so the only thing telling the two rows apart is their
		// holders.
		dimmers.add(dimmers.get(0));
		ArrayList<Object> levels = new ArrayList<>(Arrays.asList(new TouchListAdapter.ViewHolderDimmer(),
				new TouchListAdapter.ViewHolderDimmer()));
		TouchListAdapter dimmerList = new TouchListAdapter(context(), dimmers, levels);
		View row = dimmerList.getView(0, null, new ListView(context()));
		SeekBar seekBar = (SeekBar) row.findViewById(R.id.seekBar1);
		seekBar.setProgress(30);
		dimmerList.getView(1, row, new ListView(context()));
		// Position 1's holder starts at 0, so the reused seek bar is reset and not left at 30.
		// Setting 60 then goes to holder 1 alone.
		assertEquals(0, seekBar.getProgress());
		seekBar.setProgress(60);
		assertEquals(30, ((TouchListAdapter.ViewHolderDimmer) levels.get(0)).value);
		assertEquals(60, ((TouchListAdapter.ViewHolderDimmer) levels.get(1)).value);
		dimmerList.getView(0, row, new ListView(context()));
		// Rebinding position 0 restores 30 from holder 0.
		assertEquals(30, seekBar.getProgress());

		HorizontalItemAdapter strip = new HorizontalItemAdapter(context(), devices);
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], titleOf(strip, i, R.id.textView));

		ItemCoverFlowAdapter coverFlow = new ItemCoverFlowAdapter(context(), devices);
		// createImages must succeed before getView is used. Position 4, the TV key, then shows the
		// tvs drawable.
		assertTrue(coverFlow.createImages());
		assertEquals(R.drawable.tvs, background(coverFlow.getView(4, null, new ListView(context())).findViewById(R.id.imageView1)));
	}
}
