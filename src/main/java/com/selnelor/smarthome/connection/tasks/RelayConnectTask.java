/*
 * Either queries relay states or switches one relay, depending on the request flag. In request
 * mode it sends R.string.requestRelState with the comma-joined ids and blocks in TCPClient.run for
 * the reply, which onPostExecute parses into the Relay list. In change mode it sends
 * R.string.changeRelState with an id and state, closes the connection at once, and sets the relay
 * at the given position to the new state locally without waiting for confirmation. When isAll is
 * set and dimmers exist, a DimmerConnectTask is started afterwards for those dimmers, sharing the
 * same adapter.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

	public class RelayConnectTask extends AsyncTask<String, String, String> {

	private Context context;
	private ProgressDialog pd;

	private TCPClient mTcpClient;

	private String mess = null;
	private boolean isrequest;
	private boolean isAll = false;
	private ArrayList<Relay> arrRel;
	private ArrayList<Dimmer> arrdim;
	private BaseAdapter adapter;

	private boolean one = false;

	/**
	 * Kept in change mode so onPostExecute can update the relay without a reply; "000" means off
	 * and any other value means on.
	 */
	private String state = "000";
	private int position = 0;

	public RelayConnectTask(Context c, boolean request, boolean isAll,
			ArrayList<Relay> arrRel, ArrayList<Dimmer> arrdim,
			BaseAdapter adapter) {
		context = c;
		isrequest = request;
		this.isAll = isAll;
		this.arrRel = arrRel;
		this.arrdim = arrdim;
		this.adapter = adapter;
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
				RelayConnectTask.this.cancel(true);

			}
		});

		pd.show();
	}

	@Override
	protected String doInBackground(String... message) {

		if (message.length > 1)
			one = false;
		else
			one = true;
		String command = "";
		if (isrequest) {
			command = context.getResources().getString(
					R.string.requestRelState);
			command = command + " " + message[0];
			for (int i = 1; i < message.length; i++) {

				command += "," + message[i];
			}

		} else {

			state = message[1];
			// Change mode expects three arguments: the id, the new state and the list position,
			// which must parse as an integer index into arrRel.
			position = Integer.parseInt(message[2]);
			command = context.getResources().getString(R.string.changeRelState);
			command = command + " " + message[0] + " " + message[1];

		}

		// we create a TCPClient object
		mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {

			@Override
			// here the messageReceived method is implemented
			public void messageReceived(String message) {
				mess = message;
			}
		}, context);

		if (mTcpClient.isConnected) {

			mTcpClient.sendMessage(new Handler(context).encecodeCommand(command, "master"));
			if (isrequest) {
				mTcpClient.run();
			} else {
				mTcpClient.stopClient();
			}

		} else {
			cancel(true);
		}
		// Always null in change mode, since run is not called there.
		return mess;
	}

	@Override
	protected void onPostExecute(String message) {

		super.onPostExecute(message);
		// A cancelled task skips all updates and the follow-up dimmer task.
		if (!isCancelled()) {
			if (isrequest) {
				if (message != null) {
					message = message.replace("\r", "");
					message = message.replace("q rel ", "");

					if (one) {

						// Single-relay reply: after stripping, the second space-separated token is
						// the state; for example, "q rel 5 001\r" turns the relay on.
						String[] m = message.split(" ");

						if (m.length > 1 && !arrRel.isEmpty()) {
							Relay r = arrRel.get(0);

							if (m[1].equals("000"))
								r.setState(false);
							else
								r.setState(true);
						}
					} else {

						// Example: the reply "q rel 000,001\r" becomes "000,001", which turns the
						// first relay off and the second on.
						String[] m = message.split(",");

						int count = Math.min(m.length, arrRel.size());
						for (int i = 0; i < count; i++) {
							Relay r = arrRel.get(i);
							if (m[i].equals("000"))
								r.setState(false);
							else
								r.setState(true);
						}

					}

					adapter.notifyDataSetChanged();
				}
			} else {
				Relay r = arrRel.get(position);
				if (state.equals("000"))
					r.setState(false);
				else
					r.setState(true);
				adapter.notifyDataSetChanged();

			}

			pd.dismiss();
			if (isAll && arrdim.size() > 0) {

				String[] params = new String[arrdim.size()];
				for (int i = 0; i < arrdim.size(); i++) {
					// Each dimmer id is formatted through Handler.getId, the same way
					// RGBConnectTask formats its id.
					params[i] = Handler.getId(arrdim.get(i).getId());
				}
				// Checked on the UI thread before the follow-up task starts; without a connection
				// only a toast is shown.
				if (Handler.hasConnection(context))
					new DimmerConnectTask(context, arrdim, adapter)
							.execute(params);
				else
					Toast.makeText(context, "No Connection ", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
		if (mTcpClient != null) {
			mTcpClient.stopClient();
			pd.dismiss();
		}
	}
}
