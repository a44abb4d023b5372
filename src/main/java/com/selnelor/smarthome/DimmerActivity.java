/*
 * Shows a dimmer screen whose seek bar (0 to 100) sets a light level over TCP. On start it reads
 * the step size from the first stored SystemData row and runs a request-mode connectTask, which
 * asks for the current state and moves the bar to the reported percentage. Each arrow tap or
 * finished drag starts a fresh change-mode connectTask with the current progress if
 * Handler.hasConnection reports a connection, and shows a toast if not. The progress listener
 * keeps the percentage text and one of eleven light images in step with the bar, including changes
 * set from code.
 */
package com.selnelor.smarthome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelor.smarthome.business.SystemData;
import com.selnelor.smarthome.connection.TCPClient;
import com.selnelor.smarthome.db.SystemDataDBHelper;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class DimmerActivity extends Activity {
	/**
	 * Amount each arrow tap moves the bar; it stays 3 unless the first stored SystemData row gives
	 * another value.
	 */
	private int dimmerStep = 3;
	private String id;
	private SeekBar dimerSeekBar;
	private TextView seekText;
	private ImageView dimerDownImageView;
	private ImageView dimerUpImageView;
	private ImageView dimmerImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dimmer_frag);
		{
			SystemDataDBHelper systemDataDBHelper = new SystemDataDBHelper(this);
			ArrayList<SystemData> arr = systemDataDBHelper.getAllSystemData();
			// Only the first row is read; with no rows the default step is kept.
			if (arr.size() > 0) {

				SystemData systemData = arr.get(0);
				this.dimmerStep = systemData.getDimmerStep();

			}
		}

		int id = this.getIntent().getIntExtra("id", 0);
		// This string form from Handler.getId is what goes into every command the task builds.
		this.id = Handler.getId(id);

		// Starting the request before the views are looked up works because onPostExecute runs on
		// the main thread only after onCreate has returned.
		new connectTask(this, true).execute("");

		dimmerImageView = (ImageView) findViewById(R.id.dimmerImageView);

		dimerSeekBar = (SeekBar) findViewById(R.id.dimSeekbar);
		seekText = (TextView) findViewById(R.id.seekValueTextView);
		// The bar and text start at 0, and the image at light0, until the state reply moves them.
		dimerSeekBar.setProgress(0);
		seekText.setText(0 + " %");

		dimerDownImageView = (ImageView) findViewById(R.id.dimmerDownimageView);
		dimerUpImageView = (ImageView) findViewById(R.id.dimmerupimageView);

		dimmerImageView.setBackgroundResource(R.drawable.light0);

		// The arrow handlers clamp to 0 and 100 to match this maximum.
		dimerSeekBar.setMax(100);
		dimerDownImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A step that would pass 0 stops at 0: progress 2 with step 3 gives 0.
				if (dimerSeekBar.getProgress() > 0) {

					dimerSeekBar
							.setProgress(Math.max(0, dimerSeekBar.getProgress() - dimmerStep));

					if (Handler.hasConnection(DimmerActivity.this)) {

						new connectTask(DimmerActivity.this, false)
								.execute(dimerSeekBar.getProgress() + "");
					} else
						Toast.makeText(DimmerActivity.this,
								"No Connection ", Toast.LENGTH_SHORT).show();
				}

			}
		});

		dimerUpImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A step that would pass 100 stops at 100: 98 with step 3 gives 100.
				if (dimerSeekBar.getProgress() < 100) {
					dimerSeekBar
							.setProgress(Math.min(100, dimerSeekBar.getProgress() + dimmerStep));
					if (Handler.hasConnection(DimmerActivity.this)) {

						new connectTask(DimmerActivity.this, false)
								.execute(dimerSeekBar.getProgress() + "");
					} else
						Toast.makeText(DimmerActivity.this,
								"No Connection ", Toast.LENGTH_SHORT)
								.show();

				}

			}
		});

		dimerSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					// A command goes out only when a drag ends, so one value is sent per drag
					// rather than one per intermediate position.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						if (Handler.hasConnection(DimmerActivity.this)) {

							new connectTask(DimmerActivity.this, false)
									.execute(seekBar.getProgress() + "");
						} else
							Toast.makeText(DimmerActivity.this,
									"No Connection ", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {

						// This runs for taps, drags and setProgress calls alike, so text and image
						// follow every change, including the state reply.
						seekText.setText(progress + " % ");
						changeLightBackground(progress);

					}
				});

	}

	/**
	 * Picks an image in ten-point bands: 45 falls in the 40 band and gives light5, 90 to 100 give
	 * light10, 1 to 9 give light1, and 0 or less gives light0.
	 */
	public void changeLightBackground(int progress) {
		if (progress >= 90) {
			dimmerImageView.setBackgroundResource(R.drawable.light10);
		} else if (progress >= 80) {
			dimmerImageView.setBackgroundResource(R.drawable.light9);

		} else if (progress >= 70) {
			dimmerImageView.setBackgroundResource(R.drawable.light8);
		} else if (progress >= 60) {
			dimmerImageView.setBackgroundResource(R.drawable.light7);
		} else if (progress >= 50) {
			dimmerImageView.setBackgroundResource(R.drawable.light6);
		} else if (progress >= 40) {
			dimmerImageView.setBackgroundResource(R.drawable.light5);
		} else if (progress >= 30) {
			dimmerImageView.setBackgroundResource(R.drawable.light4);
		} else if (progress >= 20) {
			dimmerImageView.setBackgroundResource(R.drawable.light3);
		} else if (progress >= 10) {
			dimmerImageView.setBackgroundResource(R.drawable.light2);
		} else if (progress > 0) {
			dimmerImageView.setBackgroundResource(R.drawable.light1);
		} else {
			dimmerImageView.setBackgroundResource(R.drawable.light0);
		}
	}

	/**
	 * Each instance runs one command over a new TCPClient. With req true it shows a cancellable
	 * dialog, asks for the dimmer state and hands the reply to the seek bar; with req false it
	 * sends the given percentage and closes without waiting.
	 */
	public class connectTask extends AsyncTask<String, String, String> {

		private TCPClient mTcpClient;
		/**
		 * Set by the client callback and returned as the task result; it stays null when not
		 * connected or when no message arrives.
		 */
		private String mess = null;
		private ProgressDialog pd;
		private boolean isrequest;
		Context context;

		public connectTask(Context c, boolean req) {
			this.context = c;
			isrequest = req;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isrequest) {
				pd = new ProgressDialog(this.context);
				pd.setMessage("Please Wait");
				pd.setCancelable(true);

				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

						// Cancelling the dialog cancels the task with interrupt, which leads to
						// onCancelled stopping the client.
						connectTask.this.cancel(true);

					}
				});
				pd.show();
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

		@Override
		protected String doInBackground(String... message) {

			mTcpClient = new TCPClient(new TCPClient.OnMessageReceived() {
				@Override
				public void messageReceived(String message) {
					mess = message;
				}
			}, this.context);
			// Without a connection nothing is sent and the result is null, so the request path
			// only dismisses the dialog.
			if (mTcpClient.isConnected) {
				String command = null;
				if (!isrequest) {

					// Change command: resource text, id, then Handler.getId applied to the
					// progress parsed from message[0]; a progress of 45 arrives as "45" and is
					// parsed to 45 first.
					command = getResources().getString(R.string.chageDimState)

					+ " " + id + " "

					+ Handler.getId(Integer.parseInt(message[0]));
					mTcpClient.sendMessage(new Handler(this.context)
							.encecodeCommand(command, "master"));

					// The client is stopped right after sending, so no reply is awaited for a
					// change.
					mTcpClient.stopClient();
				} else {
					command = getResources().getString(R.string.requestDimState)

					+ " " + id;
					mTcpClient.sendMessage(new Handler(this.context)
							.encecodeCommand(command, "master"));

					// The client runs on this background thread so its callback can fill mess;
					// whatever mess holds when run returns becomes the result.
					mTcpClient.run();
				}

			}
			return mess;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (isrequest) {

				if (result != null) {

					// Carriage returns are stripped so the last token parses. The reply must have
					// at least four space-separated tokens with a whole number fourth: "w x y
					// 45\r" gives 45.
					result = result.replace("\r", "");
					String[] re = result.split(" ");
					int percentage = Integer.parseInt(re[3]);
					// This fires onProgressChanged, updating text and image, but not
					// onStopTrackingTouch, so the reported value is not sent back.
					dimerSeekBar.setProgress(percentage);

				}

				// The dialog is closed whether or not a reply came.
				pd.dismiss();
			}

		}

	}

}
