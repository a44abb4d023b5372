/*
 * Opens a TCP connection to a server whose address and port are stored in the "smartPreferences"
 * shared preferences, sends text commands ending in a carriage return, and polls for a binary
 * reply made of 16-byte lines. The constructor connects at once, so isConnected must be checked
 * before calling sendMessage or run. run blocks the calling thread and sleeps five seconds between
 * polls until the number of collected lines equals the count given by the reply's size header. It
 * then hands the lines to the OnMessageReceived listener and closes the socket through stopClient,
 * which also ends the loop.
 */
package com.selnelor.smarthome.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

public class FDBTCPClient {

	/**
	 * Static, so every instance shares this address and port and overwrites them in its
	 * constructor.
	 */
	public static String SERVERIP;

	public static  int SERVERPORT ;
	
	public boolean isConnected = false;

	// data received from the server
	StringBuffer message = new StringBuffer();
	
	private OnMessageReceived mMessageListener = null;

	private boolean mRun = false;

	// sends message
	PrintWriter out;

	BufferedReader in;

	Socket socket;
	private ArrayList<byte[]> arr;
	private Context context;
	DataInputStream is;

	public FDBTCPClient(OnMessageReceived listener , Context c) {
		mMessageListener = listener;
		context = c;
		try {
			
			SharedPreferences smartPreferences = c.getSharedPreferences("smartPreferences", Context.MODE_PRIVATE);
			
			SERVERIP = smartPreferences.getString("serverIp", "");
			SERVERPORT = smartPreferences.getInt("port", 0);
			// An empty address or port 0 means no server has been configured; the constructor
			// returns with isConnected still false and no socket.
			if (SERVERIP.equals("") || SERVERPORT==0)return ;
			// connection
			InetAddress serverAddr = InetAddress.getByName(SERVERIP);
			socket = new Socket(serverAddr, SERVERPORT);
			if (socket.isConnected()) {
				isConnected = true;
				out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
						socket.getOutputStream())), true);
				is = new DataInputStream(socket.getInputStream());
				Log.e("connected", "Connected");
			}
		} catch (Exception e) {
			isConnected = false;
			e.printStackTrace();
		}

	}

	public void sendMessage(String message) {
		if (out != null && !out.checkError()) {

			// Commands end with "\r" rather than a newline, and flush sends them immediately.
			out.print(message +"\r");
			out.flush();
		}
	}

	public void stopClient() {
		mRun = false;

		try {

			if (socket != null)
				socket.close();

			in = null;
			out = null;
			isConnected = false;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void run() throws Exception {
		// -1 means the size header has not been read yet, so the first data to arrive is treated
		// as the header.
		int lineNumbers = -1;

		mRun = true;
		if (is == null) return ;
		// lines are kept across polls, as the payload may arrive in more than one piece
		arr = new ArrayList<byte[]>();

		while (mRun) {

			byte[] line = new byte[16];
			byte[] sizes = new byte[11];
			Thread.sleep(5000);
			if (is.available() > 0) {
				// an 11-byte "size <n>\r" header, read once, gives the payload length in bytes
				if (lineNumbers < 0) {
					String size = "";
					is.readFully(sizes, 0, sizes.length);

					for(int i=0 ; i<sizes.length ; i++){
						size = size + (char)sizes[i];
					}
					size = size.replace("\r","");
					size= size.replace("size ","");

					// Example: the header "size 40960\r" leaves "40960" after stripping, giving
					// 2560 lines; a size that is not a multiple of 16 is rounded down, and a
					// non-numeric header throws NumberFormatException out of run.
					lineNumbers = Integer.parseInt(size) / 16;
					if (lineNumbers < 0)
						throw new IOException("Invalid size header: " + size);
					Log.d("line number ",lineNumbers+" ");
				}
				// each line is read whole, even when it arrives in pieces
				int r = 16;
				is.readFully(line, 0, 16);

				// Each pass stores the current line and appends one character to message, then
				// reads the next full line if more bytes are buffered, so a single poll drains
				// every line already received.
				while (r != -1) {
					message.append((char) r);
					arr.add(line);
					if (is.available() > 0) {
						line = new byte[16];
						is.readFully(line, 0, 16);
					} else
						r = -1;

				}
			}

			// Completion needs an exact match between the stored lines and the header count;
			// stopClient then clears mRun so the while loop exits.
			if (arr.size() == lineNumbers ) {
				mMessageListener.messageReceived(arr);
				message = new StringBuffer();
				stopClient();
			}

		}
	}

	// Called with the received 16-byte lines once all of them have arrived
	public interface OnMessageReceived {
		public void messageReceived(ArrayList<byte[]> arr);
	}
}
