/*
 * Drives the Connection Setting screen, screen 0, and the FDBTCPClient download under it against
 * local sockets. Each test checks both what the screen shows or starts and what reaches the
 * preferences and the database, so a failed connect must leave no stored home behind.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.selnelor.smarthome.connection.FDBTCPClient;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.ScenarioDBHelper;
import com.selnelor.smarthome.db.SystemDataDBHelper;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import controller.ControllerStandIn;

/** Connect on Connection Setting, and the configuration download it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

	private static void fill(WorkerActivity setting, String server, String port, String mobile) {
		((EditText) setting.findViewById(R.id.serverText)).setText(server);
		((EditText) setting.findViewById(R.id.portText)).setText(port);
		((EditText) setting.findViewById(R.id.mobileText)).setText(mobile);
		setting.findViewById(R.id.connectBtn).performClick();
	}

	@Test
	public void connectDownloadsTheHomeFromTheControllerAndOpensHome() throws Exception {
		ControllerStandIn controller = startController();
		// The port is read before the preferences are cleared, so the screen starts with no saved
		// server while the test still knows where the controller listens.
		int port = context().getSharedPreferences("smartPreferences", 0).getInt("port", 0);
		context().getSharedPreferences("smartPreferences", 0).edit().clear().commit();
		try {
			WorkerActivity setting = worker(0);
			fill(setting, "127.0.0.1", "" + port, "0500000000");
			Intent home = nextStarted(setting);
			// The connect ends by starting screen 1 after both downloads, the controller seeing q
			// fdb then q ldb.
			assertEquals(1, home.getIntExtra("frag", -1));
			assertEquals("[q fdb, q ldb]", controller.commands().toString());
			assertEquals("0500000000", context().getSharedPreferences("smartPreferences", 0).getString("mobile", ""));
			// The counts come from the demo files the controller was started with: five places,
			// two scenarios and five keys on IR device 3.
			assertEquals(5, new HomePositionDBHelper(setting).getAllHomePosition().size());
			assertEquals("Living Lamp", new RelayDBHelper(setting).getRelayWithId(41).get(0).getRelayName());
			assertEquals(2, new ScenarioDBHelper(setting).getAllScenario().size());
			assertEquals(5, new IRKeyDBHelper(setting).getIRKeyWithIrDev(3).size());
		} finally {
			controller.stop();
		}
	}

	@Test
	public void aConfigurationArrivingInPiecesIsReadLineByLine() throws Exception {
		byte[] data = asset("db/DemoVilla.hex");
		ArrayList<byte[]> received = new ArrayList<>();
		try (ServerSocket server = new ServerSocket(0)) {
			context().getSharedPreferences("smartPreferences", 0).edit().putString("serverIp", "127.0.0.1")
					.putInt("port", server.getLocalPort()).commit();
			Thread controller = new Thread(() -> {
				try (Socket socket = server.accept()) {
					OutputStream out = socket.getOutputStream();
					// The second line is cut in two, and the third comes after the client's next look.
					out.write("size 00048\r".getBytes());
					out.write(data, 0, 24);
					Thread.sleep(6000);
					out.write(data, 24, 8);
					Thread.sleep(1000);
					out.write(data, 32, 16);
					// Blocks until the client sends or closes, keeping the socket open while the
					// client reads.
					socket.getInputStream().read();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			controller.start();
			FDBTCPClient client = new FDBTCPClient(received::addAll, context());
			// run() is called on its own thread with a 30 s bound, so a client that never finishes
			// fails the test instead of hanging.
			Executors.newSingleThreadExecutor().submit(() -> {
				client.run();
				return null;
			}).get(30, TimeUnit.SECONDS);
		}
		assertEquals(3, received.size());
		// Each received line must equal its 16-byte slice: indices 0 to 15, 16 to 31 and 32 to 47.
		for (int i = 0; i < 3; i++)
			assertArrayEquals(Arrays.copyOfRange(data, 16 * i, 16 * i + 16), received.get(i));
	}

	@Test
	public void anEmptyFieldGetsItsHintAndNothingIsSaved() {
		WorkerActivity setting = worker(0);
		fill(setting, "", "5000", "0500000000");
		// An empty server is reported through its hint; the second fill leaves only the mobile
		// number empty.
		assertEquals("Enter Your Server IP ", ((EditText) setting.findViewById(R.id.serverText)).getHint().toString());
		fill(setting, "127.0.0.1", "5000", "");
		assertEquals("Enter Your Mobile Number ", ((EditText) setting.findViewById(R.id.mobileText)).getHint().toString());
		// Neither attempt may save the server or start another screen.
		assertFalse(context().getSharedPreferences("smartPreferences", 0).contains("serverIp"));
		assertNull(shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void withNothingListeningNothingIsStoredAndTheScreenStays() throws Exception {
		int port;
		// The socket is closed before use, so nothing listens on the port and the connect fails.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		WorkerActivity setting = worker(0);
		fill(setting, "127.0.0.1", "" + port, "0500000000");
		// The dialog shown by the click is captured, and its closing marks the end of the attempt.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
		assertTrue(new HomePositionDBHelper(setting).isHomePositionsEmpty());
		assertTrue(new SystemDataDBHelper(setting).isSystemDataEmpty());
		assertNull(shadowOf(setting).getNextStartedActivity());
		assertFalse(setting.isFinishing());
	}
}
