/*
 * Sends one RGB control command chosen by the request code and closes the connection without
 * reading a reply. doInBackground adds the formatted id and a subcommand to R.string.rgbCommand,
 * lowercases the result, encodes it through Handler and writes it. A progress dialog is shown from
 * start to finish, and cancelling it stops the client.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.handler.Handler;

public class RGBConnectTask extends AsyncTask<String, String, String> {

	Context context;

	private ProgressDialog pd;

	private TCPClient mTcpClient;

	private int request;

	private int id;


	public RGBConnectTask(Context c, int request, int id) {
		context = c;
		this.request = request;
		this.id = id;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		pd = new ProgressDialog(context);
		pd.setMessage("Sending Data");
		pd.setCancelable(true);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				RGBConnectTask.this.cancel(true);

			}
		});
		pd.show();

	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
		if (mTcpClient != null) {
			mTcpClient.stopClient();
			pd.dismiss();
		}
	}

	@Override
	protected String doInBackground(String... message) {
		String command = context.getResources().getString(R.string.rgbCommand);

		command = command + " " + Handler.getId(id);
		// Codes 1 to 6 map to str, stp, pus, res, clr and fix; any other code sends the base
		// command with only the id.
		switch (request) {

			case 1:
				command += " str";
				break;
			case 2:
				command += " stp";
				break;
			case 3:
				command += " pus";
				break;

			case 4:
				command += " res";
				break;
			case 5:
				// Only code 5 reads the arguments and needs three of them; for example, "255",
				// "0", "10" appends " clr 255,0,10".
				command += " clr " + message[0] + "," + message[1] + ","
						+ message[2];
				break;
			case 6:
				command += " fix";
				break;
			default:
				break;

		}

		// Lowercasing applies to the whole command, including the resource text and the id.
		command = command.toLowerCase();
		// we create a TCPClient object
		mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
			@Override
			// here the messageReceived method is implemented
			public void messageReceived(String message) {

			}
		},context);

		if (mTcpClient.isConnected) {

			mTcpClient.sendMessage(new Handler(context).encecodeCommand(command, "master"));
			mTcpClient.stopClient();
		} else
			cancel(true);
		return "";
	}

	@Override
	protected void onPostExecute(String message) {

		super.onPostExecute(message);
		pd.dismiss();

	}

}
