/*
 * Static helpers that turn numbers and flags into strings and back, check network state, and
 * encode command strings. encecodeCommand is the only instance method. For any key other than
 * "master", it needs the Context given to the constructor to read the stored password from the
 * system data database.
 */
package com.selnelor.smarthome.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnelor.smarthome.business.SystemData;
import com.selnelor.smarthome.db.SystemDataDBHelper;

public class Handler {
	Context context;

	public Handler(Context c) {
		context = c;

	}

	/**
	 * Returns the low 8 bits of dec as two uppercase hex digits, filled from the right; higher
	 * bits are dropped, so 255 gives "FF" and 300 (0x12C) gives "2C".
	 */
	public static String decToHex(int dec) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		int numberOfBitsInAHalfByte = 4;
		int halfByte = 0x0F;
		int sizeOfByteInHalfBytes = 2;

		StringBuilder hexBuilder = new StringBuilder(sizeOfByteInHalfBytes);
		hexBuilder.setLength(sizeOfByteInHalfBytes);
		for (int i = sizeOfByteInHalfBytes - 1; i >= 0; --i) {
			int j = dec & halfByte;
			hexBuilder.setCharAt(i, hexDigits[j]);
			dec >>= numberOfBitsInAHalfByte;

		}
		return hexBuilder.toString();

	}

	/**
	 * XORs only the first masterKey.length characters of the command with the key and prints the
	 * raw characters; nothing is returned.
	 */
	public static void encode() {
		String command = "c rel 041 00t";
		String masterKey = "XXXXXX";

		char[] data = command.toCharArray();
		char[] data1 = masterKey.toCharArray();
		String result = "";
		for (int i = 0; i < data1.length; i++) {
			int r = (int) data[i] ^ (int) data1[i];
			result += (char) r;

		}

		System.out.println(result);
	}

	public String encecodeCommand(String comm, String key) {
		char[] command = comm.toCharArray();

		StringBuffer outCommand = new StringBuffer();

		// The match is exact and case-sensitive; any other key, including "Master", takes the
		// password branch.
		if (key.equals("master")) {
			char[] masterKey = { 'X', 'X', 'X', 'X', 'X', 'X' };
			int i = 0;
			int x = 0;
			int temp;
			int f, f1;
			while (i < command.length) {
				if (x == masterKey.length) {
					x = 0;
				}
				// Each command character is XORed with key character x, and x wraps to 0 after the
				// key's last character. The two 4-bit halves of the result become two characters
				// offset by 64, so the output is twice the input length; for example, an XOR value
				// of 0x3A gives 'C' (64+3) then 'J' (64+10).
				temp = ((int) command[i]) ^ ((int) masterKey[x]);
				f = 64 + (temp & 0xf0) / 16;
				f1 = 64 + (temp & 0xf);

				outCommand.append((char) f);
				outCommand.append((char) f1);
				x++;
				i++;

			}
			System.out.print(outCommand.toString());

		} else {

			SystemDataDBHelper systemDataDBHelper = new SystemDataDBHelper(
					context);
			// The key is the password of the first stored SystemData row; if there are no rows,
			// get(0) throws.
			SystemData systemData = systemDataDBHelper.getAllSystemData().get(0);
			char[] userKey = systemData.getPassword().toCharArray();

			int i = 0;
			int x = 0;
			int temp;
			int f, f1;
			while (i < command.length) {
				if (x > userKey.length - 1) {
					x = 0;
				}
				temp = ((int) command[i]) ^ ((int) userKey[x]);
				// Same nibble split as the master branch, but offset by 48, so 0x3A gives '3'
				// (48+3) then ':' (48+10).
				f = 48 + (temp & 0xf0) / 16;
				f1 = 48 + (temp & 0xf);

				outCommand.append((char) f);
				outCommand.append((char) f1);
				x++;
				i++;

			}
			System.out.print(outCommand.toString());
		}
		return outCommand.toString();

	}

	/**
	 * Left-pads with zeros to three digits, so 7 becomes "007" and 42 becomes "042"; numbers from
	 * 100 up are returned unpadded.
	 */
	public static String getId(int id) {
		String ids;
		if (id < 10)
			ids = "00" + id;
		else if (id < 100)
			ids = "0" + id;
		else
			ids = "" + id;
		return ids;
	}

	/**
	 * Checks Wi-Fi first, then mobile, then whatever network is active, and returns true once any
	 * of them reports connected.
	 */
	public static boolean hasConnection(Context context) {
		boolean connection = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (network != null && network.isConnected())
			connection = true;
		if (!connection) {
			network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (network != null && network.isConnected())
				connection = true;
		}
		if (!connection) {
			network = cm.getActiveNetworkInfo();
			if (network != null && network.isConnected())
				connection = true;
		}
		return connection;
	}

	/**
	 * Only 1 maps to true; 0, 2 and negative values all give false.
	 */
	public static boolean getBool(int i) {
		if (i == 1)
			return true;
		else
			return false;
	}

	public static int getBoolInt(boolean b) {
		if (b)
			return 1;
		else
			return 0;
	}

	/**
	 * Exact, case-sensitive match, so "True" gives false; a null argument throws.
	 */
	public static boolean getBool(String bool) {
		if (bool.equals("true"))
			return true;
		else
			return false;

	}
}
