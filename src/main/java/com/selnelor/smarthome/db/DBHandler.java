/*
 * Turns a list of raw byte lines received from the controller into database rows, either the full
 * configuration or the layout of home positions. For a configuration, the constructor runs the
 * insert steps in a fixed order. Each step starts at the line after the shared cursor currentLine
 * and leaves it on the last line it used. The first step also reads the item counts that bound the
 * relay, switch, dimmer, scenario and IR device steps. Text fields keep only positive bytes as
 * characters. Numeric fields go through byteAt, which gives 0 for any byte past the end of a line.
 */
package com.selnelor.smarthome.db;

import android.content.Context;
import android.util.Log;

import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.GSMData;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Scenario;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.business.SystemData;

import java.util.ArrayList;

public class DBHandler {
	/**
	 * One entry per received line; each insert step reads whole lines by index from here.
	 */
	private ArrayList<byte[]> arr; // the received data that will insert into
									// DB
	private Context context; // context activity
	/**
	 * Shared cursor: each step sets it to the last line it consumed, and the next step begins at
	 * currentLine + 1, so the steps must run in the constructor's order.
	 */
	private int currentLine = 0; // current line that divide the data into parts
	private int irNo, relayNo, switchNo, scenarioNo, dimmerNo; // the number of
																// elements in
																// each table

	public DBHandler() {
	}

	/**
	 * construct the DBHandler that will copy the data to the DB
	 * 
	 * @param c
	 *            # Activity Context that used while creating the object
	 * @param arr
	 *            # the data that received
	 * @param fdb
	 *            # boolean filed to define if the received data here is the
	 *            Layout or Database Configurations
	 */
	public DBHandler(Context c, ArrayList<byte[]> arr, boolean fdb) {
		context = c;
		this.arr = arr;
		currentLine = 0;
		// A null or empty list writes nothing at all.
		if (arr != null && arr.size() > 0) {
			if (fdb) {
				insertSystemData(); // insert the system data like gen
				// information
				insertGSMDdata(); //insert the GSM Data like user name
				insertRelays(); // insert data of relays
				insertSwitches(); // insert data of switches
				insertDimmer(); // insert data of dimmers
				insertScenario(); //insert data of scenarios
				insertIRDevices(); // insert data of IR Devices
				insertIRKey(); // insert data of IRKeys

			} else {
				insertLayout();
			}

		}
	}

	/**
	 * used to insert General System Information like Default User , Default
	 * Password and the number of switches , relays etc....
	 */

	public void insertSystemData() {
		Log.d("insert System Data ", "subList");
		SystemData systemData = new SystemData();
		for (int i = 0; i < 16 && i < arr.size(); i++) {
			// go to the line i
			currentLine = i;
			// put the data in byte array
			byte[] data = arr.get(i);
			// switch to define which Field will data is
			switch (i) {
			case 0: // user name
				// put the data in the String Buffer
				StringBuffer sb1 = new StringBuffer();
				// Java bytes are signed, so this test drops zero padding and every byte from 0x80
				// up; only positive bytes become characters.
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb1.append((char) data[j]);
				}
				System.out.println(sb1);
				// set the data to system data
				systemData.setUserName(sb1.toString());
				break;
			case 1: // password
				// put the data in the String Buffer
				StringBuffer sb2 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb2.append((char) data[j]);
				}
				System.out.println(sb2);
				// set the data to the system data
				systemData.setPassword(sb2.toString());
				break;
			case 2: // background
				systemData.setBackground(byteAt(data, 0));
				break;
			case 3: // swpassword
				// put the data in the String Buffer
				StringBuffer sb4 = new StringBuffer();
				// Unlike the other text fields, this appends each byte's decimal value rather than
				// a character, so bytes 1, 2, 3 give "123".
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb4.append(data[j]);
				}
				System.out.println(sb4);
				// set the data to the system data
				systemData.setSwPassword(sb4.toString());
				break;
			case 4: // Times
				systemData.setActionTime(byteAt(data, 0));
				systemData.setDoorBellTime(byteAt(data, 1));
				systemData.setSmsDelay(byteAt(data, 2));
				systemData.setDoorLockTime(byteAt(data, 3));
				systemData.setRgbTime(byteAt(data, 4));
				systemData.setDimmerStep(byteAt(data, 5));
				systemData.setIrNo(byteAt(data, 6));
				// The IR, relay, switch, scenario and dimmer counts are kept in fields as well as
				// in systemData, because the later steps size their loops from them.
				irNo = byteAt(data, 6);
				systemData.setRelayNo(byteAt(data, 7));
				relayNo = byteAt(data, 7);
				systemData.setSwitchNo(byteAt(data, 8));
				switchNo = byteAt(data, 8);
				systemData.setScenarioNo(byteAt(data, 9));
				scenarioNo = byteAt(data, 9);
				systemData.setDimmerNo(byteAt(data, 10));
				dimmerNo = byteAt(data, 10);
				systemData.setFacePlat1No(byteAt(data, 11));
				systemData.setFacePlat2No(byteAt(data, 12));
				systemData.setFacePlat3No(byteAt(data, 13));
				systemData.setSplitterNo(byteAt(data, 14));
				break;
			case 5: // calender
				break;
			case 6: // db and design versions
				// data[0] : version
				systemData.setDbVersion(byteAt(data, 0));
				// data[1] : Design
				systemData.setDesignVersion(byteAt(data, 1));
				break;

			}

		}
		Log.d("current ", "" + currentLine);
		SystemDataDBHelper sysDB = new SystemDataDBHelper(context);
		sysDB.insertSystemData(systemData);
	}

	/**
	 * insert the GSMData like user names and other texts
	 */
	public void insertGSMDdata() {
		Log.d("insert The GSM ", "data");
		GSMData gsmData = new GSMData();
		int x = 0;
		for (int i = currentLine + 1; i < 32 && i < arr.size(); i++) {
			byte[] data = arr.get(i);
			currentLine = i;
			switch (x) {
			case 0:
				StringBuffer sb0 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb0.append((char) data[j]);
				}
				System.out.println(sb0);
				gsmData.setDefaultUser(sb0.toString());
				break;
			case 1:
				StringBuffer sb1 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb1.append((char) data[j]);
				}
				System.out.println(sb1);
				gsmData.setUser2(sb1.toString());
				break;
			case 2:
				StringBuffer sb2 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb2.append((char) data[j]);
				}
				System.out.println(sb2);
				gsmData.setUser3(sb2.toString());
				break;
			case 3:
				StringBuffer sb3 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb3.append((char) data[j]);
				}
				System.out.println(sb3);
				gsmData.setUser4(sb3.toString());
				break;
			case 4:
				StringBuffer sb4 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb4.append((char) data[j]);
				}
				System.out.println(sb4);
				gsmData.setUser5(sb4.toString());
				break;
			case 5:
				StringBuffer sb5 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb5.append((char) data[j]);
				}
				System.out.println(sb5);
				gsmData.setUser6(sb5.toString());
				break;
			case 6:
				StringBuffer sb6 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb6.append((char) data[j]);
				}
				System.out.println(sb6);
				gsmData.setUser7(sb6.toString());
				break;
			case 7:
				StringBuffer sb7 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb7.append((char) data[j]);
				}
				System.out.println(sb7);
				gsmData.setUser8(sb7.toString());
				break;
			case 8:
				StringBuffer sb8 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb8.append((char) data[j]);
				}
				System.out.println(sb8);
				gsmData.setUser9(sb8.toString());
				break;
			case 9:
				StringBuffer sb9 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb9.append((char) data[j]);
				}
				System.out.println(sb9);
				gsmData.setUser10(sb9.toString());
				break;
			case 10:
				StringBuffer sb10 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb10.append((char) data[j]);
				}
				System.out.println(sb10);
				gsmData.setSwitchTxt(sb10.toString());
				break;
			case 11:
				StringBuffer sb11 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb11.append((char) data[j]);
				}
				System.out.println(sb11);
				gsmData.setIrTxt(sb11.toString());
				break;
			case 12:
				StringBuffer sb12 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb12.append((char) data[j]);
				}
				System.out.println(sb12);
				gsmData.setRelayTxt(sb12.toString());
				break;
			case 13:
				StringBuffer sb13 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb13.append((char) data[j]);
				}
				System.out.println(sb13);
				gsmData.setDimmerTxt(sb13.toString());
				break;
			case 14:
				StringBuffer sb14 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb14.append((char) data[j]);
				}
				System.out.println(sb14);
				gsmData.setScenarioTxt(sb14.toString());
				break;
			case 15:
				StringBuffer sb15 = new StringBuffer();
				for (int j = 0; j < data.length; j++) {
					if (data[j] > 0)
						sb15.append((char) data[j]);
				}
				System.out.println(sb15);
				gsmData.setSelfNumber(sb15.toString());
				break;
			}
			x++;
		}
		Log.d("current ", "" + currentLine);
		GSMDBHelper gsmDB = new GSMDBHelper(context);
		gsmDB.insertGSMData(gsmData);

	}

	/**
	 * insert Relays' Data into DB
	 */

	public void insertRelays() {
		Log.d("insert The Relays ", "data");
		int i = currentLine + 1;
		RelayDBHelper relayDB = new RelayDBHelper(context);
		int endLine = currentLine + 1 + (relayNo * 2);
		// The i + 1 check stops before a relay whose data line is missing, so a short list ends
		// the block early instead of failing.
		while (i < endLine && i + 1 < arr.size()) {
			Relay relay = new Relay();
			byte[] a1 = arr.get(i);
			byte[] a2 = arr.get(i + 1);
			currentLine = i + 1;
			StringBuffer sb1 = new StringBuffer();
			for (int j = 0; j < a1.length; j++) {
				if (a1[j] > 0)
					sb1.append((char) a1[j]);
			}
			System.out.println(sb1);
			relay.setRelayName(sb1.toString());
			StringBuffer sb2 = new StringBuffer();
			// Bytes 0 to 3 of the data line form the address text; bytes 4 to 7 are single numeric
			// fields.
			for (int j = 0; j < 4; j++) {
				if (byteAt(a2, j) > 0)
					sb2.append((char) byteAt(a2, j));
			}
			System.out.println(sb2);
			relay.setZbAddress(sb2.toString());
			relay.setLocalRemote(byteAt(a2, 4));
			relay.setHomePosition(byteAt(a2, 5));
			relay.setDevType(byteAt(a2, 6));
			relay.setId(byteAt(a2, 7));
			// Every new row starts as not favourite and with a frequency of 0.
			relay.setFavoriat(false);
			relay.setFrequent(0);
			relayDB.insertRelayData(relay);
			i = i + 2;
		}

	}

	/**
	 * insert switches' Data into DB
	 */
	public void insertSwitches() {
		Log.d("insert The Switch ", "data");
		int i = currentLine + 1;
		SwitchDBHelper switchDB = new SwitchDBHelper(context);
		// Same two-line layout as relays, but the data line holds eleven numeric fields and no
		// address text.
		int endLine = currentLine + 1 + (switchNo * 2);
		while (i < endLine && i + 1 < arr.size()) {
			Switch swi = new Switch();
			byte[] a1 = arr.get(i);
			byte[] a2 = arr.get(i + 1);
			currentLine = i + 1;
			StringBuffer sb1 = new StringBuffer();
			for (int j = 0; j < a1.length; j++) {
				if (a1[j] > 0)
					sb1.append((char) a1[j]);
			}
			System.out.println(sb1);
			swi.setSwitchName(sb1.toString());
			swi.setType(byteAt(a2, 0));
			swi.setAttachNo(byteAt(a2, 1));
			swi.setAtt1(byteAt(a2, 2));
			swi.setAtt2(byteAt(a2, 3));
			swi.setAtt3(byteAt(a2, 4));
			swi.setAtt4(byteAt(a2, 5));
			swi.setAtt5(byteAt(a2, 6));
			swi.setAtt6(byteAt(a2, 7));
			swi.setState(byteAt(a2, 8));
			swi.setHomePosition(byteAt(a2, 9));
			swi.setId(byteAt(a2, 10));
			swi.setFavoriat(false);
			swi.setFrequent(0);
			switchDB.insertSwitchData(swi);
			i = i + 2;
		}

	}

	/**
	 * insert Dimmers' Data into DB
	 */
	public void insertDimmer() {
		Log.d("insert The Dimmer ", "data");
		int i = currentLine + 1;
		DimmerDBHelper dimmerDB = new DimmerDBHelper(context);
		// Two lines per dimmer; the data line has the same 4-byte address as a relay, then three
		// numeric fields.
		int endLine = currentLine + 1 + (dimmerNo * 2);
		while (i < endLine && i + 1 < arr.size()) {
			Dimmer dimmer = new Dimmer();
			byte[] a1 = arr.get(i);
			byte[] a2 = arr.get(i + 1);
			currentLine = i + 1;
			StringBuffer sb1 = new StringBuffer();
			for (int j = 0; j < a1.length; j++) {
				if (a1[j] > 0)
					sb1.append((char) a1[j]);
			}
			System.out.println(sb1);
			dimmer.setDimmerName(sb1.toString());
			StringBuffer sb2 = new StringBuffer();
			for (int j = 0; j < 4; j++) {
				if (byteAt(a2, j) > 0)
					sb2.append((char) byteAt(a2, j));
			}
			System.out.println(sb2);
			dimmer.setZbAddress(sb2.toString());
			dimmer.setLocalRemote(byteAt(a2, 4));
			dimmer.setHomePosition(byteAt(a2, 5));
			dimmer.setId(byteAt(a2, 6));
			dimmer.setFavoriat(false);
			dimmer.setFrequent(0);
			dimmerDB.insertDimmerData(dimmer);
			i = i + 2;
		}

	}

	/**
	 * insert Scenarios' Data into DB
	 */
	public void insertScenario() {
		Log.d("insert The Scenario ", "data");
		int i = currentLine + 1;
		ScenarioDBHelper scenarioDB = new ScenarioDBHelper(context);
		ScenarioDetailsDBHelper scnDB = new ScenarioDetailsDBHelper(context);

		// Each scenario takes four lines: the name, then three detail lines. With scenarioNo 2
		// starting at line s, endLine is s + 8 and i takes s and s + 4. A scenario whose four lines
		// are not all present is not read.
		int endLine = currentLine + 1 + (scenarioNo * 4);
		while (i < endLine - 3 && i + 3 < arr.size()) {
			Scenario scenario = new Scenario();
			byte[] a1 = arr.get(i);
			currentLine = i;
			StringBuffer sb1 = new StringBuffer();
			for (int j = 0; j < a1.length; j++) {
				if (a1[j] > 0)
					sb1.append((char) a1[j]);
			}
			System.out.println(sb1);
			scenario.setName(sb1.toString());

			// The three lines after the name line are detail lines; the cursor follows each one so
			// the next step starts after this scenario.
			for (int j = i + 1; j < i + 4; j++) {
				currentLine = j;
				byte[] a2 = arr.get(j);
				// The scenario row is written once, on the first detail line, using that line's
				// byte 15 as its id and type 2. Its details therefore carry a known scenario id.
				if (j == i + 1) {
					scenario.setId(byteAt(a2, 15));
					scenario.setType(2);
					scenarioDB.insertScenarioData(scenario);

				}

				// Each detail line is read in groups of three bytes (type, id, value), and a group
				// with type 0 is skipped. On a 16-byte line k takes 0, 3, 6, 9 and 12, so byte 15
				// is never part of a group.
				for (int k = 0; k < a2.length - 2; k += 3) {
					if (a2[k] != 0) {
						ScenarioDetails scenarioDetails = new ScenarioDetails();
						scenarioDetails.setScId(scenario.getId());
						scenarioDetails.setItemType(a2[k]);
						scenarioDetails.setItemId(a2[k + 1]);
						scenarioDetails.setItemValue(a2[k + 2]);
						scnDB.insertScenarioDetailsData(scenarioDetails);

					}
				}

			}
			i = i + 4;

		}
		System.out.println("current " + currentLine);
	}

	/**
	 * insert IRDevices' Data into DB
	 */
	public void insertIRDevices() {
		Log.d("insert The IR Devices ", "data");
		int i = currentLine + 1;
		IRDevDBHelper irDevDB = new IRDevDBHelper(context);
		// One line per IR device, irNo lines in all: byte 0 is the device id, byte 1 the home
		// position and the remaining positive bytes the address text.
		int endLine = currentLine + 1 + irNo;
		while (i < endLine && i < arr.size()) {
			IRDevice device = new IRDevice();
			byte[] a1 = arr.get(i);
			currentLine = i;
			device.setDevId(byteAt(a1, 0));
			device.setHomePosition(byteAt(a1, 1));
			StringBuffer sb = new StringBuffer();
			for (int j = 2; j < a1.length; j++) {
				if (a1[j] > 0)
					sb.append((char) a1[j]);
			}
			System.out.println(sb);
			device.setZbAddress(sb.toString());

			device.setFavoriat(false);
			device.setFrequent(0);
			irDevDB.insertIRDeviceData(device);
			i++;
		}

	}

	/**
	 * insert IRKeys' Data into DB
	 */
	public void insertIRKey() {
		Log.d("insert The IR Key ", "data");
		int i = currentLine + 1;

		IRKeyDBHelper irKeyDB = new IRKeyDBHelper(context);
		// IR keys have no count; every line left after the IR devices is read as one key.
		while (i < arr.size()) {
			IRKey key = new IRKey();
			byte[] a1 = arr.get(i);
			// Unlike the other steps, this leaves the cursor one past the line just read.
			currentLine = i + 1;
			key.setDevType(byteAt(a1, 0));
			key.setDevId(byteAt(a1, 1));
			key.setKeyId(byteAt(a1, 2));
			StringBuffer sb1 = new StringBuffer();
			for (int j = 3; j < a1.length; j++) {
				if (a1[j] > 0)
					sb1.append((char) a1[j]);
			}
			System.out.println(sb1);
			key.setKeyName(sb1.toString());

			irKeyDB.insertIRKeyData(key);

			i++;
		}

	}

	/**
	 * insert Layout's Data into DB
	 */
	public void insertLayout() {
		Log.d("insert The Layouts ", "data");
		int i = 0;

		HomePositionDBHelper homePositionDB = new HomePositionDBHelper(context);

		while (i + 4 < arr.size()) {
			HomePosition homePosition = new HomePosition();
			byte[] a1 = arr.get(i);
			byte[] a2 = arr.get(i + 1);
			byte[] a3 = arr.get(i + 2);
			byte[] a4 = arr.get(i + 3);
			byte[] a5 = arr.get(i + 4);
			StringBuffer sb1 = new StringBuffer();
			// The first line holds three 3-character decimal fields: bytes 0 to 2 the id, 3 to 5
			// the parent id and 6 to 8 the item type. The bytes '0','1','2' give "012", which
			// parses to 12.
			for (int j = 0; j < 3; j++) {
				if (byteAt(a1, j) > 0)
					sb1.append((char) byteAt(a1, j));
			}
			System.out.println("id " + sb1);
			// Integer.parseInt throws NumberFormatException when the collected text is empty or
			// not a number, and that stops the whole layout insert.
			homePosition.setId(Integer.parseInt(sb1.toString()));

			StringBuffer sb2 = new StringBuffer();
			for (int j = 3; j < 6; j++) {
				if (byteAt(a1, j) > 0)
					sb2.append((char) byteAt(a1, j));
			}
			System.out.println("parent" + sb2);
			homePosition.setParentId(Integer.parseInt(sb2.toString()));

			StringBuffer sb3 = new StringBuffer();
			for (int j = 6; j < 9; j++) {
				if (byteAt(a1, j) > 0)
					sb3.append((char) byteAt(a1, j));
			}
			System.out.println("type " + sb3);
			homePosition.setItemType(Integer.parseInt(sb3.toString()));

			// The description is the four following lines joined in order, each keeping only its
			// positive bytes.
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < a2.length; j++) {
				if (a2[j] > 0)
					sb.append((char) a2[j]);
			}
			for (int j = 0; j < a3.length; j++) {
				if (a3[j] > 0)
					sb.append((char) a3[j]);
			}
			for (int j = 0; j < a4.length; j++) {
				if (a4[j] > 0)
					sb.append((char) a4[j]);
			}
			for (int j = 0; j < a5.length; j++) {
				if (a5[j] > 0)
					sb.append((char) a5[j]);
			}
			System.out.println("desc " + sb);
			homePosition.setDesc(sb.toString());
			// The layout data carries no image, so each row gets an empty one and default
			// favourite and frequency values.
			homePosition.setImage("");
			homePosition.setFavoriat(false);
			homePosition.setFrequent(0);
			homePositionDB.insertHomePositionData(homePosition);

			i = i + 5;
		}

	}

	/**
	 * Gives 0 instead of throwing for a null array or an index outside it, so short lines leave
	 * their missing numeric fields at 0.
	 */
	private static byte byteAt(byte[] data, int index) {
		if (data == null || index < 0 || index >= data.length)
			return 0;
		return data[index];
	}

}
