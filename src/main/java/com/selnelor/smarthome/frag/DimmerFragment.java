/*
 * Shows one dimmer as a 0 to 100 seek bar with step buttons and talks to it over TCP. On creation
 * it asks the dimmer for its current level and moves the bar to the reply; after that, each step
 * button press or user drag sends the new level. Every exchange runs in its own connectTask, whose
 * isrequest flag picks between a state request that keeps the client running after sending and a
 * set command that sends and stops. The step size comes from the first stored SystemData row,
 * falling back to 3 when none exists.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.SystemData;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.db.SystemDataDBHelper;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class DimmerFragment extends Fragment {
	private Context context;
	/**
	 * Percentage points moved per button press; onAttach replaces it with the stored value when
	 * one exists.
	 */
	private int dimmerStep=3;
	private boolean onOff;
	/**
	 * Dimmer id as converted by Handler.getId from the integer "id" argument; it goes into every
	 * command.
	 */
	private String id;
	private ImageView dimerUpImageView;
	private ImageView dimmerImageView;
	private ImageView dimerDownImageView;
	private SeekBar dimerSeekBar;
	private TextView seekText;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		SystemDataDBHelper systemDataDBHelper = new SystemDataDBHelper(activity);
		
		ArrayList<SystemData> arr = systemDataDBHelper.getAllSystemData();
		if(arr.size()>0){
		SystemData systemData = arr.get(0);
		dimmerStep = systemData.getDimmerStep();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must carry an int under "id", and this.id has to be set before the state
		// request below is started.
		int id = getArguments().getInt("id");
		this.id = Handler.getId(id);
		new connectTask(context,true).execute("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dimmer_frag, container, false);
		dimmerImageView = (ImageView) view.findViewById(R.id.dimmerImageView);
		dimerSeekBar = (SeekBar) view.findViewById(R.id.dimSeekbar);
		seekText = (TextView) view.findViewById(R.id.seekValueTextView);
		dimerSeekBar.setProgress(0);
		seekText.setText("0 %");
		dimerDownImageView = (ImageView) view
				.findViewById(R.id.dimmerDownimageView);
		dimerUpImageView = (ImageView) view.findViewById(R.id.dimmerupimageView);
		
		
		dimerSeekBar.setMax(100);

		dimerDownImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
					// A step that would pass 0 stops at 0: progress 2 with step 3 gives 0.
					if(dimerSeekBar.getProgress()>0){
						dimerSeekBar.setProgress(Math.max(0, dimerSeekBar.getProgress()-dimmerStep));
						new connectTask(context, false).execute(""+dimerSeekBar.getProgress()+"");
					}
				
				
			}
		});
		
		dimerUpImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// A step that would pass 100 stops at 100: 98 with step 3 gives 100.
					if(dimerSeekBar.getProgress()<100){
						dimerSeekBar.setProgress(Math.min(100, dimerSeekBar.getProgress()+dimmerStep));
						new connectTask(context, false).execute(""+dimerSeekBar.getProgress()+"");
					}
				
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dimerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for every progress change, including ones made by setProgress. Only user
				// drags are sent here: the buttons send their own level, and the level read
				// from the dimmer is not sent back.
				seekText.setText(progress+" % " );
				if (fromUser)
					new connectTask(context,false).execute(""+progress+"");
			}
		});
	}

	
	/**
	 * One TCP exchange per instance, run once through execute. A cancelable ProgressDialog covers
	 * it, and cancelling the dialog cancels the task.
	 */
	public class connectTask extends AsyncTask<String, String, String> {
		Context context;
		private TCPClient mTcpClient;
		/**
		 * Last message given to the messageReceived callback; stays null when nothing arrives,
		 * which onPostExecute treats as no reply.
		 */
		private String mess = null;
		private ProgressDialog pd;
		/**
		 * True asks for the dimmer state; false sends message[0] as the new level.
		 */
		private boolean isrequest=false;
		public connectTask(Context c,boolean request){
			this.context=c;
			this.isrequest=request;		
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

					connectTask.this.cancel(true);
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
			mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
				@Override
				public void messageReceived(String m) {
					mess = m;
				}
			}, context);
			// When not connected nothing is sent, mess stays null and onPostExecute only closes
			// the dialog.
			if (mTcpClient.isConnected) {
				
				String command = null;
				if(!isrequest){
					// Set command: the chageDimState string, the id and the level, for example
					// "<command> <id> 45". The client is stopped right after sending, so no reply
					// is waited for.
					command = getResources().getString(
							R.string.chageDimState) + " " + id + " " + message[0]+"";
					mTcpClient.sendMessage(new Handler(context).encecodeCommand(
							command, "master"));
					mTcpClient.stopClient();
				}
				else{
					// State request: the requestDimState string and the id only. Here the client
					// is run after sending, so a reply can reach the callback and fill mess before
					// doInBackground returns it.
					command = getResources().getString(
							R.string.requestDimState) + " " + id + "";
					mTcpClient.sendMessage(new Handler(context).encecodeCommand(
							command, "master"));
					mTcpClient.run();
				}
			}
			return mess;
		}

		@Override
		protected void onPostExecute(String message) {
			super.onPostExecute(message);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Only a state request's reply moves the bar; set commands leave it where the user put
			// it.
			if(isrequest && message!=null){
			
				// The reply is split on spaces after removing carriage returns, and its fourth
				// field is parsed as the level, so a reply with fewer than four fields or a
				// non-numeric fourth field throws here. setProgress then fires onProgressChanged
				// with fromUser false, so the level is shown but not sent back.
				String [] dimmers = message.replace("\r", "").split(" ");
				int value=Integer.parseInt(dimmers[3]);
				dimerSeekBar.setProgress(value);
				
			}
		}

	}

	

	
}
