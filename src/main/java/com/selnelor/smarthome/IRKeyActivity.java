/*
 * Reads the device id and type from the launching intent, loads the IR keys stored for that pair,
 * and shows them in a grid through IRKeyAdapter, which also receives the device id.
 */
package com.selnelor.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.selnelor.smarthome.adapter.IRKeyAdapter;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.db.IRKeyDBHelper;

import java.util.ArrayList;

public class IRKeyActivity extends Activity {

	private GridView mainGridView;
	private IRKeyDBHelper irKeyDBHelper;
	private int devid;
	private int devtype;
	private int position;
	private ArrayList<IRKey> arr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView; Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_home);

		mainGridView = (GridView) findViewById(R.id.mainGridview);
		irKeyDBHelper = new IRKeyDBHelper(this);

		Intent intent = this.getIntent();
		devid = intent.getIntExtra("id", 0);
		devtype = intent.getIntExtra("devType", 0);
		// Missing extras default to 0. The adapter sends its keys for devid.
		position = intent.getIntExtra("position", 0);
		this.arr = irKeyDBHelper.getIRKeyWithIrDevAndType(devid, devtype);
		mainGridView.setAdapter(new IRKeyAdapter(this, arr, devid));

	}

}
