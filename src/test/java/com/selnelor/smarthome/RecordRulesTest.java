/*
 * Checks how DBHandler turns lists of 16-byte lines into database rows, and how Handler.getId pads
 * ids. One test reads a demo record through the DB helpers. Another cuts the demo function file at
 * the start of its IR data, and another builds layout lines by hand. Rows are always read back
 * through the helper classes or a direct count on the opened database.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.DBHandler;
import com.selnelor.smarthome.db.DataBaseHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.ScenarioDetailsDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DBHandler's 16-byte record layout and Handler's ids. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

	private static byte[] line(String text) {
		// Shorter text is padded with zero bytes up to 16, and longer text is cut at 16.
		return Arrays.copyOf(text.getBytes(), 16);
	}

	@Test
	public void idsArePaddedToThreeDigits() {
		// Ids are left-padded with zeros to three digits: 5 gives "005", and 123 stays "123".
		assertEquals("005", Handler.getId(5));
		assertEquals("042", Handler.getId(42));
		assertEquals("123", Handler.getId(123));
	}

	@Test
	public void functionRecordsAreReadFieldByField() {
		loadDemo();
		Relay lamp = new RelayDBHelper(context()).getRelayWithId(41).get(0);
		assertEquals("Living Lamp", lamp.getRelayName());
		assertEquals("R041", lamp.getZbAddress());
		assertEquals(3, lamp.getHomePosition());
		assertEquals(0, lamp.getDevType());

		Switch rgb = new SwitchDBHelper(context()).getSwitchWithId(8).get(0);
		assertEquals(18, rgb.getType());
		assertEquals(1, rgb.getAtt1());
		assertEquals(3, rgb.getHomePosition());

		ArrayList<ScenarioDetails> steps = new ScenarioDetailsDBHelper(context()).getScenarioDetailsWithScenId(1);
		assertEquals(4, steps.size());
		// Each step is {itemType, itemId, itemValue}, expected in stored order.
		int[][] expected = { { 1, 41, 1 }, { 3, 5, 50 }, { 2, 3, 12 }, { 4, 7, 1 } };
		for (int i = 0; i < 4; i++)
			assertEquals(Arrays.toString(expected[i]), Arrays.toString(new int[] { steps.get(i).getItemType(),
					steps.get(i).getItemId(), steps.get(i).getItemValue() }));

		IRKey key = new IRKeyDBHelper(context()).getIRKeyWithIrDevAndIRKey(3, 12).get(0);
		assertEquals("Vol +", key.getKeyName());
		assertEquals(2, key.getDevType());
	}

	@Test
	public void aConfigurationWithoutIRDevicesStoresNoIRKeys() throws Exception {
		byte[] demo = asset("db/DemoVillaFunctions.hex");
		ArrayList<byte[]> lines = new ArrayList<>();
		// Arrays.copyOfRange pads past the end with zeros, so a short final chunk still becomes a
		// full 16-byte line.
		for (int i = 0; i < demo.length; i += 16)
			lines.add(Arrays.copyOfRange(demo, i, i + 16));
		// counts is the same array object the list holds, so changing it below also changes the
		// line DBHandler reads.
		byte[] counts = lines.get(4);
		// The 16 system and 16 GSM lines, then relays, switches and dimmers (two lines each) and
		// scenarios (four): the IR devices and keys are left out.
		int irStart = 32 + 2 * (counts[7] + counts[8] + counts[10]) + 4 * counts[9];
		// Index 6 is zeroed so that the counts line matches the cut list, which holds no IR lines.
		counts[6] = 0;
		new DBHandler(context(), new ArrayList<>(lines.subList(0, irStart)), true);

		SQLiteDatabase db = new DataBaseHelper(context()).open();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "ir_key"));
		db.close();
	}

	@Test
	public void layoutRecordsTakeFiveLinesAndDropPaddingAndHighBytes() {
		ArrayList<byte[]> lines = new ArrayList<>();
		// A layout header holds three 3-digit fields: "007003004" gives id 7, parent 3 and item
		// type 4.
		lines.add(line("007003004"));
		lines.add(line("Guest"));
		byte[] high = line(" Room");
		// The byte 0xC3 at index 10 must be dropped, as must the zero padding, so "Guest" and "
		// Room" join as "Guest Room".
		high[10] = (byte) 0xC3;
		lines.add(high);
		// A 4-byte line, shorter than 16, still counts as one of the record's five lines.
		lines.add(new byte[4]);
		lines.add(line(""));
		// A second record with only two lines is incomplete, and exactly one place must be stored.
		lines.add(line("008007004"));
		lines.add(line("Cut short"));
		new DBHandler(context(), lines, false);

		ArrayList<HomePosition> all = new HomePositionDBHelper(context()).getAllHomePosition();
		assertEquals(1, all.size());
		assertEquals(7, all.get(0).getId());
		assertEquals(3, all.get(0).getParentId());
		assertEquals(4, all.get(0).getItemType());
		assertEquals("Guest Room", all.get(0).getDesc());
	}
}
