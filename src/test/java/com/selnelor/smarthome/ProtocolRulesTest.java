/*
 * Starts a ControllerStandIn before each test and stops it after. The tests check Handler's
 * "master" command encoding, and check that RelayConnectTask and DimmerConnectTask send their
 * queries to the controller and apply its replies to the given Relay and Dimmer objects. Every
 * notifyDataSetChanged call on the adapter is counted in notified, and the tests wait on that
 * count, since the tasks finish off the test thread.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.connection.tasks.DimmerConnectTask;
import com.selnelor.smarthome.connection.tasks.RelayConnectTask;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import controller.ControllerStandIn;

/** Handler's command encoding, and the reply parsing of RelayConnectTask and DimmerConnectTask. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

	private ControllerStandIn controller;
	private Activity activity;
	/**
	 * A one-element array, so that the anonymous adapter and the waitUntil lambdas can share and
	 * change one counter.
	 */
	private int[] notified = new int[1];
	/**
	 * An ArrayAdapter with resource 0 that is never rendered; only its notification count is used.
	 */
	private BaseAdapter adapter = new android.widget.ArrayAdapter<String>(context(), 0) {
		@Override
		public void notifyDataSetChanged() {
			notified[0]++;
		}
	};

	@Before
	public void setUp() throws Exception {
		controller = startController();
		// A bare Activity serves as the context that Handler and the tasks are given.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws Exception {
		controller.stop();
	}

	@Test
	public void masterEncodingSendsTwoLettersPerCharacter() {
		// 'q' is 0x71 and ' ' 0x20; XOR 'X' (0x58) gives 0x29 and 0x78, each half-byte plus 64.
		assertEquals("BIGH", new Handler(activity).encecodeCommand("q ", "master"));
		// The output length is twice the input for any string: 13 characters give 26 letters.
		assertEquals(2 * "c rel 041 001".length(), new Handler(activity).encecodeCommand("c rel 041 001", "master").length());
	}

	private static Relay relay(int id) {
		Relay relay = new Relay();
		relay.setId(id);
		return relay;
	}

	private static Dimmer dimmer(int id) {
		Dimmer dimmer = new Dimmer();
		dimmer.setId(id);
		return dimmer;
	}

	@Test
	public void relayRepliesSetEachRelayInOrderThenDimmersAreAsked() {
		// Relay 42 is on and dimmer 6 is at 75 in the controller. Relay 41 and dimmer 5 are left
		// at their defaults, off and 0.
		controller.setRelayState(42, true);
		controller.setDimmerLevel(6, 75);
		ArrayList<Relay> relays = new ArrayList<>(Arrays.asList(relay(41), relay(42)));
		ArrayList<Dimmer> dimmers = new ArrayList<>(Arrays.asList(dimmer(5), dimmer(6)));
		// Relay 41 starts on locally, so the test shows that the reply turns it off rather than
		// leaving it as it was.
		relays.get(0).setState(true);
		new RelayConnectTask(activity, true, true, relays, dimmers, adapter).execute("041", "042");
		waitUntil(() -> notified[0] == 2);
		assertFalse(relays.get(0).isState());
		assertTrue(relays.get(1).isState());
		// One query goes out per kind, with ids padded to three digits and joined by commas,
		// relays before dimmers.
		assertEquals("[q rel 041,042, q dim 005,006]", controller.commands().toString());
		assertEquals(0, dimmers.get(0).getValue());
		assertEquals(75, dimmers.get(1).getValue());
	}

	@Test
	public void singleRepliesCarryTheIdBeforeTheValue() {
		controller.setRelayState(43, true);
		controller.setDimmerLevel(5, 20);
		ArrayList<Relay> relays = new ArrayList<>(Arrays.asList(relay(43)));
		ArrayList<Dimmer> dimmers = new ArrayList<>(Arrays.asList(dimmer(5)));
		// With the second flag false, no dimmer query follows the relays. The dimmer is asked by
		// its own DimmerConnectTask, and the two tasks together must notify twice.
		new RelayConnectTask(activity, true, false, relays, dimmers, adapter).execute("043");
		new DimmerConnectTask(activity, dimmers, adapter).execute("005");
		waitUntil(() -> notified[0] == 2);
		assertTrue(relays.get(0).isState());
		assertEquals(20, dimmers.get(0).getValue());
	}
}
