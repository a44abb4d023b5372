/*
 * Downloads one of two binary tables from the server and passes it to DBHandler. With isFdb true
 * it sends the R.string.requestfdb command and stores the result, then starts a second task with
 * isFdb false that requests R.string.requestldb. The second task stores its result and opens
 * WorkerActivity on the home fragment. FDBTCPClient.run blocks the background thread until all
 * lines arrive, and the listener sets arr, which is what doInBackground returns.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.connection.FDBTCPClient;
import com.selnelor.smarthome.db.DBHandler;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class DownloadingDataConnectTask extends
		AsyncTask<String, String, ArrayList<byte[]>> {

	private Context context;
	private ProgressDialog pd;

	private FDBTCPClient mTcpClient;

	private ArrayList<byte[]> arr;
	private String error = "";
	boolean isFdb = false;

	public DownloadingDataConnectTask(Context c, boolean b) {
		context = c;
		isFdb = b;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setTitle("Downloading Data ");
		pd.setMessage("Please Wait");
		pd.setCancelable(true);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				DownloadingDataConnectTask.this.cancel(true);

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
	protected ArrayList<byte[]> doInBackground(String... message) {
		// we create a TCPClient object
		mTcpClient = new FDBTCPClient(new FDBTCPClient.OnMessageReceived() {
			@Override
			// here the messageReceived method is implemented
			public void messageReceived(ArrayList<byte[]> message) {
				// Clears the field before stopClient runs, so a later onCancelled finds no client
				// to stop.
				mTcpClient = null;
				arr = message;
			}
		} ,context);

		if (mTcpClient.isConnected) {
			if(isFdb)
				mTcpClient.sendMessage(new Handler(context).encecodeCommand(context.getResources().getString(R.string.requestfdb),"master"));
			else
				mTcpClient.sendMessage(new Handler(context).encecodeCommand(context.getResources().getString(R.string.requestldb),"master"));
			try {
				mTcpClient.run();
				
			} catch (Exception e) {
				error = e.getMessage();
				e.printStackTrace();
				// Returning null here leaves arr unset, so onPostExecute shows a toast with the
				// exception's message.
				return null;
			}
		} 
		else
			cancel(true);
		
		return arr;
	}
	@Override
	protected void onPostExecute(ArrayList<byte[]> result) {

		super.onPostExecute(result);
		// Success is judged by arr, which equals result whenever doInBackground returned normally.
		if (arr != null) {
			if(isFdb){
			new DBHandler(context, result,true);
				pd.dismiss();
				// Starts the second download only after the first table is stored, so the two
				// requests never share a connection.
				new DownloadingDataConnectTask(context, false).execute("");
			}else{
				new DBHandler(context, result, false);
				Intent intent = new Intent(context , WorkerActivity.class);
				intent.putExtra("frag", CommonVar.HOME_FRAG);
				pd.dismiss();
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		else {
			Toast.makeText(context, "No True Connection To Our Deveice "
					+ "\n " + error, Toast.LENGTH_LONG).show();
			pd.dismiss();
		}
	}
}
