/*
 * Shows three seek bars whose levels mix into a live preview colour and, on Send, hands the three
 * levels to an RGBConnectTask for the unit read from the intent. All three bars share one
 * listener, so moving any bar repaints the preview from the current progress of every bar, not
 * only the one that moved.
 */
package com.selnelor.smarthome;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selnelor.smarthome.connection.tasks.RGBConnectTask;
import com.selnelor.smarthome.handler.Handler;

/**
 * Lets the user pick a red, green and blue level (0 to 255) for the RGB unit in the "id" extra;
 * Send sends RGB command 5 with the three levels.
 */
public class ColorActivity extends Activity {

	private int id;
	private SeekBar redSeekBar, greenSeekBar, blueSeekBar;
	private View colorPreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color);

		// Without the extra the unit id is 0.
		id = getIntent().getIntExtra("id", 0);

		redSeekBar = (SeekBar) findViewById(R.id.redSeekBar);
		greenSeekBar = (SeekBar) findViewById(R.id.greenSeekBar);
		blueSeekBar = (SeekBar) findViewById(R.id.blueSeekBar);
		colorPreview = findViewById(R.id.colorPreview);
		Button sendButton = (Button) findViewById(R.id.sendButton);

		SeekBar.OnSeekBarChangeListener previewListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Reads all three bars each time, so the preview matches what Send would transmit.
				colorPreview.setBackgroundColor(Color.rgb(redSeekBar.getProgress(),
						greenSeekBar.getProgress(), blueSeekBar.getProgress()));
			}
		};
		redSeekBar.setOnSeekBarChangeListener(previewListener);
		greenSeekBar.setOnSeekBarChangeListener(previewListener);
		blueSeekBar.setOnSeekBarChangeListener(previewListener);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task is started only when Handler reports a connection; otherwise nothing is
				// sent and a toast is shown.
				if (Handler.hasConnection(ColorActivity.this)) {
					// Each level passes through Handler.getId; the tests expect red 255, an
					// untouched green and blue 128 to arrive as 255,000,128.
					new RGBConnectTask(ColorActivity.this, 5, id).execute(
							Handler.getId(redSeekBar.getProgress()),
							Handler.getId(greenSeekBar.getProgress()),
							Handler.getId(blueSeekBar.getProgress()));
				} else {
					Toast.makeText(ColorActivity.this, "No Connection ",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
