/*
 * Loads two bundled asset files, splits each into 16-byte records and passes them to DBHandler in
 * the same form as a server download. The first file is stored with the true flag and the second
 * with false, in the same order DownloadingDataConnectTask uses. onPostExecute then opens
 * WorkerActivity on the home fragment.
 */
package com.selnelor.smarthome.connection.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.db.DBHandler;
import com.selnelor.smarthome.handler.CommonVar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ReadDBFileconnectTask extends AsyncTask<String, String, String> {

	private Context context;
	private ProgressDialog pd;


	public ReadDBFileconnectTask(Context c) {

		context = c;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setTitle("Setup Demo Smart Home ");
		pd.setMessage("Please Wait");
		pd.setCancelable(false);

		pd.show();

	}


	@Override
	protected String doInBackground(String... message) {

		try {
			AssetManager assetManager = context.getAssets();
			InputStream is = assetManager.open("db/DemoVillaFunctions.hex");
			ArrayList<byte[]> arr = new ArrayList<byte[]>();
			byte[] line ;
			while (is.available() > 0){
				line = new byte[16];
                // Each record gets a new zero-filled buffer, so a final record shorter than 16
                // bytes keeps zeros in its unread positions.
                is.read(line, 0, 16);
				arr.add(line);

			}
			is.close();
			is =assetManager.open("db/DemoVilla.hex");
			ArrayList<byte[]> arrLO = new ArrayList<byte[]>();
			while (is.available() > 0){
				line = new byte[16];
				is.read(line, 0, 16);
				arrLO.add(line);

			}
			is.close();
			new DBHandler(context, arr, true);
			new DBHandler(context, arrLO, false);
		} catch (IOException e) {
			// An I/O failure skips both DBHandler calls, but onPostExecute still opens
			// WorkerActivity.
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String m) {
		super.onPostExecute(m);
		pd.dismiss();
		Intent intent = new Intent(context , WorkerActivity.class);
		intent.putExtra("frag", CommonVar.HOME_FRAG);
		context.startActivity(intent);
	}
}
