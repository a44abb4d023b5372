package controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the home controller (a device that cannot be had here), not the real controller.
 * It listens on 127.0.0.1, serves one connection after another, decodes each command with the
 * app's "master" rule (two letters per character, 64 plus each half-byte, XOR with the master
 * key), keeps the relay states and dimmer levels it is told (all off / 0 at start), answers the
 * queries from them, serves the functions and layout files for "q fdb" and "q ldb", and prints
 * one line per command.
 *
 * Run: java stubs/controller/ControllerStandIn.java PORT [FUNCTIONS_FILE LAYOUT_FILE]
 */
public class ControllerStandIn {

	private static final char[] MASTER_KEY = { 'X', 'X', 'X', 'X', 'X', 'X' };

	private final byte[] functionsFile;
	private final byte[] layoutFile;
	private final Map<Integer, Boolean> relays = new HashMap<>();
	private final Map<Integer, Integer> dimmers = new HashMap<>();
	private final Map<Integer, String> rgbUnits = new HashMap<>();
	private final List<String> commands = new ArrayList<>();
	private ServerSocket server;

	public ControllerStandIn(byte[] functionsFile, byte[] layoutFile) {
		this.functionsFile = functionsFile;
		this.layoutFile = layoutFile;
	}

	public static void main(String[] args) throws IOException {
		String fdb = args.length > 2 ? args[1] : "src/main/assets/db/DemoVillaFunctions.hex";
		String ldb = args.length > 2 ? args[2] : "src/main/assets/db/DemoVilla.hex";
		ControllerStandIn standIn = new ControllerStandIn(Files.readAllBytes(Paths.get(fdb)),
				Files.readAllBytes(Paths.get(ldb)));
		int port = standIn.start(Integer.parseInt(args[0]));
		System.out.println("controller stand-in listening on 127.0.0.1:" + port);
	}

	/** Starts serving on a background thread; port 0 picks a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					serve(socket);
				} catch (IOException e) {
					if (!server.isClosed())
						System.out.println("connection failed: " + e);
				}
			}
		}, "controller-stand-in");
		thread.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	/** The decoded commands received so far, oldest first. */
	public synchronized List<String> commands() {
		return new ArrayList<>(commands);
	}

	public synchronized boolean relayState(int id) {
		return relays.getOrDefault(id, false);
	}

	public synchronized int dimmerLevel(int id) {
		return dimmers.getOrDefault(id, 0);
	}

	public synchronized void setRelayState(int id, boolean on) {
		relays.put(id, on);
	}

	public synchronized void setDimmerLevel(int id, int level) {
		dimmers.put(id, level);
	}

	public synchronized String rgbMode(int unit) {
		return rgbUnits.get(unit);
	}

	private void serve(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\r')
			encoded.write(c);
		if (encoded.size() == 0)
			return;
		String command = decode(encoded.toString(StandardCharsets.ISO_8859_1));
		System.out.println("received: " + command);
		byte[] reply = handle(command);
		if (reply != null) {
			OutputStream out = socket.getOutputStream();
			out.write(reply);
			out.flush();
		}
	}

	static String decode(String encoded) {
		StringBuilder command = new StringBuilder();
		for (int i = 0, x = 0; i + 1 < encoded.length(); i += 2, x = (x + 1) % MASTER_KEY.length) {
			int value = ((encoded.charAt(i) - 64) << 4) | (encoded.charAt(i + 1) - 64);
			command.append((char) (value ^ MASTER_KEY[x]));
		}
		return command.toString();
	}

	synchronized byte[] handle(String command) {
		commands.add(command);
		String[] words = command.split(" ");
		String kind = words.length > 1 ? words[0] + " " + words[1] : command;
		switch (kind) {
		case "q rel":
		case "q dim": {
			String[] ids = words[2].split(",");
			StringBuilder answer = new StringBuilder(kind + " ");
			if (ids.length == 1)
				answer.append(words[2]).append(' ');
			for (int i = 0; i < ids.length; i++) {
				int id = Integer.parseInt(ids[i]);
				int value = kind.equals("q rel") ? (relayState(id) ? 1 : 0) : dimmerLevel(id);
				answer.append(i > 0 ? "," : "").append(String.format("%03d", value));
			}
			return (answer + "\r").getBytes(StandardCharsets.ISO_8859_1);
		}
		case "c rel":
			setRelayState(Integer.parseInt(words[2]), Integer.parseInt(words[3]) != 0);
			return null;
		case "c dim":
			setDimmerLevel(Integer.parseInt(words[2]), Integer.parseInt(words[3]));
			return null;
		case "c rgb":
			rgbUnits.put(Integer.parseInt(words[2]), command.substring(command.indexOf(words[3])));
			return null;
		case "q fdb":
			return withSize(functionsFile);
		case "q ldb":
			return withSize(layoutFile);
		default:
			// c irk, c swt, c scn and c usc are only logged.
			return null;
		}
	}

	private static byte[] withSize(byte[] file) {
		byte[] header = String.format("size %05d\r", file.length).getBytes(StandardCharsets.ISO_8859_1);
		byte[] reply = new byte[header.length + file.length];
		System.arraycopy(header, 0, reply, 0, header.length);
		System.arraycopy(file, 0, reply, header.length, file.length);
		return reply;
	}
}
