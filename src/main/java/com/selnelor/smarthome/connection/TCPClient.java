/*
 * Handles one short TCP exchange with the configured server. The constructor reads the address and
 * port from "smartPreferences" and connects with a five-second timeout. sendMessage writes either
 * a string ending in a carriage return or raw bytes. run polls the input stream on the calling
 * thread, and once more than 13 characters have built up it passes them as one string to the
 * OnMessageReceived listener and calls stopClient, which closes the socket and ends the loop.
 */
package com.selnelor.smarthome.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TCPClient {

	public static String SERVERIP;

	public static  int SERVERPORT ;
	
	public boolean isConnected = false;

	// message received from the server
	StringBuffer message = new StringBuffer();
	
	private OnMessageReceived mMessageListener = null;

	/**
	 * The boolean will decide whether to run the listening method or not
	 */
	private boolean mRun = false;

	// sends message
	private OutputStream os;
	private InputStream is;

	private Socket socket;

	private InetSocketAddress endPoint;

	/**
	 * Constructor of the class. OnMessagedReceived listens for the messages
	 * received from server
	 */
	public TCPClient(OnMessageReceived listener , Context context) {

		mMessageListener = listener;
		// connection

		try {

			SharedPreferences smartPreferences = context.getSharedPreferences("smartPreferences", Context.MODE_PRIVATE);
			SERVERIP = smartPreferences.getString("serverIp", "");
			SERVERPORT = smartPreferences.getInt("port", 0);
			// With no server configured the streams stay null, so sendMessage does nothing and run
			// returns at once.
			if (SERVERIP.equals("") || SERVERPORT == 0 )return ;

			endPoint = new InetSocketAddress(SERVERIP, SERVERPORT);
			socket = new Socket();
			// Throws if the server does not accept within 5000 ms; the catch then leaves
			// isConnected false.
			socket.connect(endPoint, 5000);

			if (socket.isConnected()) {
				isConnected = true;
				os = socket.getOutputStream();
				is = socket.getInputStream();
			}
		} catch (Exception e) {
			isConnected = false;
			e.printStackTrace();
		}

	}
 
	public void sendMessage(String message) {
		try {
			if (os != null) {
				String msg = message + "\r";
				// getBytes uses the platform default charset.
				os.write(msg.getBytes());
				os.flush();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public void sendMessage(byte[] message) {
		try {
			if (os != null) {
				os.write(message);
				os.flush();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	public void stopClient() {

		mRun = false;
		try {

			if (socket != null)
				socket.close();

			is = null;
			os = null;
			isConnected = false;
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void run()  {

		mRun = true;
		try {
		if (is == null) return ;
			int s;


			while (mRun) {
				// Polls without any pause, so the loop keeps running until a reply arrives or
				// stopClient is called.
				if (is.available() > 0) {
					s = is.read();
				} else
					s = -1;

				// Drains every byte currently buffered before checking the length, so a reply
				// split across reads is joined in message.
				while (s != -1) {
					message.append((char) s);
					if (is.available() > 0) {
						s = is.read();
					} else
						s = -1;

				}

				// Example: a reply of 13 characters or fewer stays buffered and the loop keeps
				// waiting for more.
				if (message.length() > 13) {
					mMessageListener.messageReceived(message.toString());
					message = new StringBuffer();
					stopClient();
				}

			}

		}

		catch (Exception e) {

			Log.e("TCP", "S: Error", e);

		}

	}


	public interface OnMessageReceived {
		public void messageReceived(String message);
	}
}
