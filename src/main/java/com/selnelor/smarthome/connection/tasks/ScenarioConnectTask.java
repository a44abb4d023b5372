/*
 * Sends a scenario command to the controller over TCP in the background while a cancelable
 * progress dialog is shown. doInBackground builds the command text in one of two ways: a resource
 * prefix plus the given argument, or a prefix plus the scenario's stored detail rows read from the
 * database. It then opens a TCPClient, sends the encoded command and stops the client. A dialog
 * cancel and a failed connection both end in cancel(true), so the task finishes through
 * onCancelled rather than onPostExecute.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.db.ScenarioDetailsDBHelper;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class ScenarioConnectTask extends AsyncTask<String, String, String> {
	Context context;
	private TCPClient mTcpClient;
	private ProgressDialog pd;
 /**
  * When this is 2, message[0] is appended to the scenario command as is; any other value makes
  * message[0] a scenario id whose detail rows are read from the database.
  */
 int type;
	public ScenarioConnectTask(Context c ,int type) {
		context = c;
		this.type=type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setMessage("Please Wait");
		pd.setCancelable(true);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel(true);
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

		// here you send message via TCPClient, it is not on UI thread so it is
		// ok to do networking stuff here
		String command;
		if(type == 2)
		{
			command= context.getResources().getString(R.string.scenarioCommand)+" "+message[0];
		}
		else
		{
			command= context.getResources().getString(R.string.userScenarioCommand)+" ";
			int length=0;
			
			ScenarioDetailsDBHelper scenarioDetailsDBHelper = new ScenarioDetailsDBHelper(
					context);
			ArrayList<ScenarioDetails> arrayList = scenarioDetailsDBHelper
					.getScenarioDetailsWithScenId(Integer.parseInt(message[0]));
			
			// Each detail adds its item type and the Handler.getId forms of its item id and item
			// value, with a comma before every detail but the first; with no rows only the prefix
			// and its space are sent.
			length = arrayList.size();
			for(int i = 0 ;i<length;i++)
			{
				ScenarioDetails scenarioDetails = arrayList.get(i);
				if(i>0)
					command +=",";
				command = command + scenarioDetails.getItemType() + Handler.getId(scenarioDetails.getItemId()) + Handler.getId(scenarioDetails.getItemValue());
				
				
			}
		}
		Log.d("Command",command);
		// The listener ignores replies, so nothing from the controller reaches this task.
		mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
			@Override
			public void messageReceived(String m) {

			}
		}, context);
		if (mTcpClient.isConnected) {
			Handler handler = new Handler(context);
			
			mTcpClient.sendMessage(handler.encecodeCommand(command,
					"master"));
			mTcpClient.stopClient();
			
		} else {
			// Returning null after cancel(true) means onPostExecute does not run; onCancelled
			// stops the client and dismisses the dialog instead.
			cancel(true);
			return null;
		}

		return "";
	}

	@Override
	protected void onPostExecute(String message) {
		super.onPostExecute(message);
		pd.dismiss();
	}

}
