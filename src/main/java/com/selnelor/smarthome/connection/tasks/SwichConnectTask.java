/*
 * Runs on an AsyncTask worker thread: builds the switch command from a string resource and the id,
 * opens a TCPClient, sends the command encoded by Handler with the "master" argument, then stops
 * the client. Any reply is ignored.
 */
package com.selnelor.smarthome.connection.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.handler.Handler;

/**
 * Sends one switch press, message[0] being the switch id; no reply is awaited.
 */
public class SwichConnectTask extends AsyncTask<String, String, String>{

	Context context;

	private TCPClient mTcpClient;

	public  SwichConnectTask(Context c) {

		context =c;
	}

	@Override
	protected String doInBackground(String... message) {

		String command = context.getResources().getString(R.string.switchCommand);
		command  = command + " "+message[0];

		//we create a TCPClient object
		mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
			@Override
			//here the messageReceived method is implemented
			public void messageReceived(String message) {

			}
		},context);

		// If the client failed to connect the task cancels itself, so onCancelled runs instead of
		// onPostExecute and nothing is sent.
		if(mTcpClient.isConnected){

			mTcpClient.sendMessage(new Handler(context).encecodeCommand(command, "master"));
			mTcpClient.stopClient();
		}
		else cancel(true);
		return null;
	}

}
