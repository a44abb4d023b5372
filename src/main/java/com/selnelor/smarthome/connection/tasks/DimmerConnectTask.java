/*
 * Queries the state of one or more dimmers in the background and writes the values back into the
 * given Dimmer list. doInBackground builds a request from R.string.requestDimState and the dimmer
 * identifiers, sends it encoded through Handler, and blocks in TCPClient.run until a reply
 * arrives. The listener stores that reply in mess, which becomes the task result. onPostExecute
 * parses the reply on the UI thread and refreshes the adapter. A progress dialog covers the whole
 * exchange, and cancelling it stops the client.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class DimmerConnectTask extends AsyncTask<String, String, String>{
	
	Context context;
	private ProgressDialog pd;
	
	private TCPClient mTcpClient;
	
	private String mess = null;
	/**
	 * True when a single identifier was passed; this decides which reply format onPostExecute
	 * parses.
	 */
	private boolean one = false;
	
	
	private ArrayList<Dimmer> arrdim;
	private BaseAdapter adapter;
	public  DimmerConnectTask(Context c,ArrayList<Dimmer> arrdim,BaseAdapter adapter) {
		
		context =c;
		this.arrdim = arrdim;
		this.adapter = adapter;
	}
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setMessage("Please Wait");
		pd.setCancelable(true);
		pd.show();
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				DimmerConnectTask.this.cancel(true);
				
			}
		});
		
	}
	
	@Override
	protected void onCancelled() {
		
		super.onCancelled();
		if(mTcpClient!=null){
			mTcpClient.stopClient();
			pd.dismiss();
		}
	}
	@Override
	protected String doInBackground(String... message) {
		
		if(message.length > 1) one=false;
		else one = true;
		
		String command = context.getResources().getString(R.string.requestDimState);
		// Example: identifiers "3" and "7" yield the request string followed by " 3,7".
		command  = command + " "+message[0]; 
		for(int i=1 ; i<message.length ; i++){
			
			command += "," + message[i];
		}

		//we create a TCPClient object
		mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
			@Override
			//here the messageReceived method is implemented
			public void messageReceived(String message) {
				mess = message;

			}
		},context);

		if(mTcpClient.isConnected){
			mTcpClient.sendMessage(new Handler(context).encecodeCommand(command, "master"));
			mTcpClient.run();
		}
		else cancel(true);
		// The listener sets mess inside run, and run returns only after a reply or an exception,
		// so mess is null if the connection failed.
		return mess;
	}
	@Override
	protected void onPostExecute(String message) {
		
		super.onPostExecute(message);
		if(message !=null){
			message = message.replace("\r", "");
			message = message.replace("q dim ", "");
			
			if(one){
				
				// Single-dimmer reply: after stripping, the value is taken from the second
				// space-separated token.
				String[] m = message.split(" ");
				if (m.length > 1 && !arrdim.isEmpty()) {
					Integer value = parseValue(m[1]);
					if (value != null) {
						Dimmer d =arrdim.get(0);
						d.setValue(value);
					}
				}
			}else{
				
				// Multiple-dimmer reply: values are comma-separated in request order and matched
				// to list positions; extra values or extra list entries are ignored, and
				// non-numeric values are skipped.
				String [] m = message.split(",");
				int count = Math.min(m.length, arrdim.size());
				for(int i=0 ; i<count ; i++){
					Integer value = parseValue(m[i]);
					if (value == null) continue;
					Dimmer d = arrdim.get(i);
					d.setValue(value);
				}
			}
			adapter.notifyDataSetChanged();
		}

		pd.dismiss();
	}

	private static Integer parseValue(String s) {
		try {
			return Integer.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
