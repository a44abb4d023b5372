/*
 * Collects a server address, port and mobile number, saves them to the "smartPreferences" shared
 * preferences, and then starts either a data download or the demo. Views are found in
 * onCreateView, and the click listeners are attached later in onActivityCreated, so the fields are
 * set before any listener reads them. Connect first checks that all three fields are filled, then
 * stores them with demo set to false, and starts the download task only if a network is up. Demo
 * changes only the demo flag and starts a task that reads a database file.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.connection.tasks.DownloadingDataConnectTask;
import com.selnelor.smarthome.connection.tasks.ReadDBFileconnectTask;
import com.selnelor.smarthome.handler.Handler;

public class SettingFragment extends Fragment {
	/**
	 * Activity saved in onAttach; used to open the shared preferences and to build the download
	 * task.
	 */
	private Context context;
	private Button connectButton, demoButton, helpButton;
	private EditText serverIpEditText, portEditText, mobileEditText;
	private ProgressDialog pd;

	public SettingFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Setting pd to null after dismissing means the same check in onDestroy skips it, so
		// dismiss runs at most once.
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);
		serverIpEditText = (EditText) view.findViewById(R.id.serverText);
		portEditText = (EditText) view.findViewById(R.id.portText);
		mobileEditText = (EditText) view.findViewById(R.id.mobileText);
		connectButton = (Button) view.findViewById(R.id.connectBtn);
		demoButton = (Button) view.findViewById(R.id.demoButton);
		helpButton = (Button) view.findViewById(R.id.helpButton);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		connectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// && stops at the first failing check, so only the first empty field gets its
				// hint; for example, with both server and port empty, only the server field is
				// marked.
				if (checkServer() && checkPort() && checkMobile()) {
					SharedPreferences smartPreferences = context
							.getSharedPreferences("smartPreferences", 0);
					SharedPreferences.Editor edit = smartPreferences.edit();
					edit.putString("serverIp", serverIpEditText.getText()
							.toString());
					// The port is stored as an int, while the server and mobile values are stored
					// as strings.
					edit.putInt("port",
							Integer.parseInt(portEditText.getText().toString()));
					edit.putString("mobile", mobileEditText.getText().toString());
					edit.putBoolean("demo", false);
					// commit() writes synchronously, so the new values are stored before the task
					// below is created.
					edit.commit();

					// The settings are saved even when there is no network, so the entered values
					// stay stored for a later attempt.
					if (Handler.hasConnection(getActivity()))
					new DownloadingDataConnectTask(context, true)
					.execute("");
					else
						Toast.makeText(getActivity(), "No Connection ",
								Toast.LENGTH_SHORT).show();
				}

			}
		});
		demoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "Starting Demo Smart Home ",
						Toast.LENGTH_LONG).show();
				SharedPreferences smartPreferences = context
						.getSharedPreferences("smartPreferences", 0);
				SharedPreferences.Editor edit = smartPreferences.edit();
				// Only the demo flag changes here; any server, port and mobile values saved
				// earlier stay as they were.
				edit.putBoolean("demo", true);
				edit.commit();

				new ReadDBFileconnectTask(getActivity())
						.execute();
			}
		});
		helpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Smart Home ");
				builder.setMessage(getString(R.string.helptext));
				// The help dialog can be closed with the back key or with the Ok button.
				builder.setCancelable(true);
				builder.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				Dialog dioDialog = builder.create();
				dioDialog.show();
			}
		});
	}

	/**
	 * Returns true for any non-empty text, including text that is only spaces. For empty text it
	 * sets a prompt hint, which shows only while the field is empty, and returns false.
	 */
	public boolean checkServer() {
		if (serverIpEditText.getText().toString() != null
				&& !serverIpEditText.getText().toString().equals("")) {
			return true;
		} else {
			serverIpEditText.setHint("Enter Your Server IP ");
			return false;
		}
	}

	/**
	 * Same rule as checkServer, applied to the port field.
	 */
	public boolean checkPort() {
		if (portEditText.getText().toString() != null
				&& !portEditText.getText().toString().equals("")) {
			return true;
		} else {
			portEditText.setHint("Enter Your Connection Port ");
			return false;
		}
	}

	/**
	 * Same rule as checkServer, applied to the mobile field.
	 */
	public boolean checkMobile() {
		if (mobileEditText.getText().toString() != null
				&& !mobileEditText.getText().toString().equals("")) {
			return true;
		} else {
			mobileEditText.setHint("Enter Your Mobile Number ");
			return false;
		}
	}
}
